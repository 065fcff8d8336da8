package pao.barcode;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;

import pao.error.ErrNW7BadChar;

class NW7Test {

    @Test
    void threeDrawingWaysDecode() throws Exception {
        // zxing leaves out the start and stop characters, here the C that NW7 adds
        Bars.assertDecodes("12-34$5", BarcodeFormat.CODABAR, g -> new NW7(g).draw("12-34$5", 40, 40, 600, 80));
        Bars.assertDecodes("12-34$5", BarcodeFormat.CODABAR, g -> new NW7(g).drawDelicate("A12-34$5B", 40, 40, 2, 80));
        Bars.assertDecodes("12-34$5", BarcodeFormat.CODABAR, g -> new NW7(g).drawDirect("12-34$5", 40, 40, 600, 80));
    }

    @Test
    void startCharacterAtOneEndOnlyThrows() {
        assertThrows(ErrNW7BadChar.class, () -> Bars.page(700, 200, g -> new NW7(g).draw("A1234", 40, 40, 600, 80)));
    }
}
