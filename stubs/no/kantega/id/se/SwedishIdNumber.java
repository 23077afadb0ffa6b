/*
 * Stand-in for the unavailable no.kantega.id library (no registry here serves it): a small
 * working replacement holding only the members this project calls. Swedish personal identity
 * number: 10 or 12 digits, a valid date (day + 60 for a coordination number) and a Luhn check
 * digit over the last ten digits.
 */
package no.kantega.id.se;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.function.Predicate;

public class SwedishIdNumber {

    private final String id;

    private SwedishIdNumber(String id) {
        this.id = id;
    }

    public static SwedishIdNumber forId(String id) {
        return new SwedishIdNumber(id);
    }

    public boolean isValid(Predicate<SwedishIdNumber> check) {
        return check.test(this);
    }

    public static boolean valid(SwedishIdNumber number) {
        String id = number.id;
        if (id == null || !id.matches("\\d{10}|\\d{12}")) {
            return false;
        }
        String digits = id.substring(id.length() - 10);
        int month = Integer.parseInt(digits.substring(2, 4));
        int day = Integer.parseInt(digits.substring(4, 6));
        if (day > 60) {
            day -= 60;
        }
        int year = Integer.parseInt(digits.substring(0, 2));
        int[] centuries = id.length() == 12 ? new int[] { Integer.parseInt(id.substring(0, 2)) } : new int[] { 19, 20 };
        boolean dated = false;
        for (int century : centuries) {
            try {
                LocalDate.of(century * 100 + year, month, day);
                dated = true;
            } catch (DateTimeException e) {
                // not a date in this century
            }
        }
        return dated && luhn(digits);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
