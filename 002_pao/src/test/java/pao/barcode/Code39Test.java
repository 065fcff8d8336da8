package pao.barcode;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.google.zxing.BarcodeFormat;

import pao.error.ErrCode39BadChar;

class Code39Test {

    @Test
    void threeDrawingWaysDecode() throws Exception {
        Bars.assertDecodes("CODE-39", BarcodeFormat.CODE_39, g -> new Code39(g).draw("code-39", 40, 40, 600, 80));
        Bars.assertDecodes("CODE-39", BarcodeFormat.CODE_39, g -> new Code39(g).drawDelicate("code-39", 40, 40, 2, 80));
        Bars.assertDecodes("CODE-39", BarcodeFormat.CODE_39, g -> new Code39(g).drawDirect("code-39", 40, 40, 600, 80));
    }

    @Test
    void badCharacterThrows() {
        assertThrows(ErrCode39BadChar.class, () -> Bars.page(700, 200, g -> new Code39(g).draw("AB#", 40, 40, 600, 80)));
    }
}
