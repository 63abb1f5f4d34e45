/*
 * Checks RadixNumberParser.parse: decimal text yields its number through getValue, and text that
 * carries a 0x prefix is rejected with NumberFormatException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RadixNumberParserTest {

    @Test
    public void decimalTextGivesItsNumber() {
        assertEquals(1234L, RadixNumberParser.parse("1234").getValue());
    }

    @Test
    public void blankPrefixesMatchNothingSoAllTextIsReadInBaseTen() {
        assertThrows(NumberFormatException.class, () -> RadixNumberParser.parse("0x1F"));
    }
}
