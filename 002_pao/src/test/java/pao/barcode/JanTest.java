package pao.barcode;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;

import pao.error.ErrJAN13BadChar;
import pao.error.ErrJAN13BadLen;
import pao.error.ErrJAN13CheckDigit;
import pao.error.ErrJAN8BadChar;
import pao.error.ErrJAN8BadLen;
import pao.error.ErrJAN8CheckDigit;

class JanTest {

    @Test
    void jan8DecodesWithCheckDigitAppended() throws Exception {
        Bars.assertDecodes("49012347", BarcodeFormat.EAN_8, g -> new Jan8(g).draw("4901234", 40, 40, 400, 80));
        Bars.assertDecodes("49012347", BarcodeFormat.EAN_8, g -> new Jan8(g).drawDelicate("49012347", 40, 40, 3, 80));
        Bars.assertDecodes("49012347", BarcodeFormat.EAN_8, g -> new Jan8(g).drawDirect("4901234", 40, 40, 400, 80));
    }

    @Test
    void jan13DecodesWithCheckDigitAppended() throws Exception {
        Bars.assertDecodes("4901234567894", BarcodeFormat.EAN_13, g -> new Jan13(g).draw("490123456789", 40, 40, 500, 80));
        Bars.assertDecodes("4901234567894", BarcodeFormat.EAN_13, g -> new Jan13(g).drawDelicate("4901234567894", 40, 40, 3, 80));
        Bars.assertDecodes("4901234567894", BarcodeFormat.EAN_13, g -> new Jan13(g).drawDirect("490123456789", 40, 40, 500, 80));
    }

    @Test
    void jan8Errors() {
        assertThrows(ErrJAN8CheckDigit.class, () -> Bars.page(500, 200, g -> new Jan8(g).draw("49012340", 40, 40, 400, 80)));
        assertThrows(ErrJAN8BadLen.class, () -> Bars.page(500, 200, g -> new Jan8(g).draw("490123", 40, 40, 400, 80)));
        assertThrows(ErrJAN8BadChar.class, () -> Bars.page(500, 200, g -> new Jan8(g).draw("490123A", 40, 40, 400, 80)));
    }

    @Test
    void jan13Errors() {
        assertThrows(ErrJAN13CheckDigit.class, () -> Bars.page(600, 200, g -> new Jan13(g).draw("4901234567890", 40, 40, 500, 80)));
        assertThrows(ErrJAN13BadLen.class, () -> Bars.page(600, 200, g -> new Jan13(g).draw("49012345678", 40, 40, 500, 80)));
        assertThrows(ErrJAN13BadChar.class, () -> Bars.page(600, 200, g -> new Jan13(g).draw("49012345678X", 40, 40, 500, 80)));
    }
}
