/*
 * Pins down the output of FomatUtil and MoneyDotUtil with one input per branch, joining each group
 * into one string per assertion, and repeats two calls under a German default locale.
 */
package com.obdaria.qualitysafety;

import static com.obdaria.qualitysafety.common.utils.FomatUtil.*;
import static com.obdaria.qualitysafety.common.utils.MoneyDotUtil.*;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FomatUtil and MoneyDotUtil: one value per branch. */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatTest {
    @Test
    public void numberRules() {
        // Worked values: 1 of 3 gives 33.33, 5 over 0 gives 100, and an empty numerator gives 0.
        assertEquals("0 0 100 33.33 0 2.50 2.0", String.join(" ", formatString("", "3"), formatString("0", "0"),
                formatString("5", "0"), formatString("1", "3"), formatString(""), formatString("2.5"), formatFloat(2f)));
        // Whole percentages: 2 of 3 rounds 66.67 to 67, and 4 of 3 gives 100.
        assertEquals("0 0 100 67", formatInteger("1", null) + " " + formatInteger("0", "0") + " " + formatInteger("4", "3") + " " + formatInteger("2", "3"));
        // The two-decimal form trims trailing zeros (1.499 to 1.5, 2.001 to 2); the flag does the
        // same for getShowNum (5 becomes 5), and 1e-7 shows as 0.00.
        assertEquals("0.00 1.5 2 0 5.00 5 0.00", String.join(" ", getShowNumForTwo(0), getShowNumForTwo(1.499), getShowNumForTwo(2.001),
                getShowNum(0, true), getShowNum(5), getShowNum(5, true), getShowNum(1e-7)));
        // An empty string comes back empty, and -3.250 loses its trailing zero.
        assertEquals(" 1000.00 0.00 0 -3.25", String.join(" ", getShowNum(""), getShowNum("1000.00"), getShowNum("0.0"), getShowNum("0.0", true), getShowNum("-3.250")));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // comma as the decimal separator
        try {
            // The output still uses a dot under the German locale.
            assertEquals("1.5 5.25", getShowNumForTwo(1.5) + " " + getShowNum(5.25));
        } finally {
            // Restoring in finally keeps other tests on the previous locale even if the assertion
            // fails.
            Locale.setDefault(locale);
        }
    }
}
