/*
 * Stand-in for the unavailable no.kantega.id library (no registry here serves it): a small
 * working replacement holding only the members this project calls. Irish PPSN: seven digits, a
 * check letter and an optional second letter; the check letter is the weighted sum (8..2 over the
 * digits, 9 times the second letter's place in the alphabet, W counting 0) mod 23, with 0 as W
 * and 1..22 as A..V.
 */
package no.kantega.id.ie;

import java.util.function.Predicate;

public class PersonalPublicServiceNumber {

    private final String id;

    private PersonalPublicServiceNumber(String id) {
        this.id = id;
    }

    public static PersonalPublicServiceNumber forId(String id) {
        return new PersonalPublicServiceNumber(id);
    }

    public boolean isValid(Predicate<PersonalPublicServiceNumber> check) {
        return check.test(this);
    }

    public static boolean valid(PersonalPublicServiceNumber number) {
        String id = number.id == null ? "" : number.id.trim().toUpperCase();
        if (!id.matches("\\d{7}[A-W][A-Z]?")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += (id.charAt(i) - '0') * (8 - i);
        }
        if (id.length() == 9 && id.charAt(8) != 'W') {
            sum += (id.charAt(8) - 'A' + 1) * 9;
        }
        int remainder = sum % 23;
        char check = remainder == 0 ? 'W' : (char) ('A' + remainder - 1);
        return id.charAt(7) == check;
    }
}
