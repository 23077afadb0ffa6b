/*
 * Stand-in for the unavailable no.kantega.id library (no registry here serves it): a small
 * working replacement holding only the members this project calls. Norwegian national identity
 * number: 11 digits whose last two are mod-11 check digits.
 */
package no.kantega.id.no;

import java.util.function.Predicate;

public class NorwegianIdNumber {

    private static final int[] FIRST_WEIGHTS = { 3, 7, 6, 1, 8, 9, 4, 5, 2 };
    private static final int[] SECOND_WEIGHTS = { 5, 4, 3, 2, 7, 6, 5, 4, 3, 2 };

    private final String id;

    private NorwegianIdNumber(String id) {
        this.id = id;
    }

    public static NorwegianIdNumber forId(String id) {
        return new NorwegianIdNumber(id);
    }

    public boolean isValid(Predicate<NorwegianIdNumber> check) {
        return check.test(this);
    }

    public static boolean valid(NorwegianIdNumber number) {
        String id = number.id;
        if (id == null || !id.matches("\\d{11}")) {
            return false;
        }
        return checkDigit(id, FIRST_WEIGHTS) == id.charAt(9) - '0'
                && checkDigit(id, SECOND_WEIGHTS) == id.charAt(10) - '0';
    }

    // 11 - weighted sum mod 11; a remainder of 0 gives 0, and a result of 10 is never valid
    private static int checkDigit(String id, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        int check = 11 - sum % 11;
        return check == 11 ? 0 : check;
    }
}
