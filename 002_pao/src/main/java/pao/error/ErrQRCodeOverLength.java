/*
 * Checked exception with a fixed Japanese message saying the text exceeds this QR code version's
 * character capacity.
 */
package pao.error;

public class ErrQRCodeOverLength extends Exception {
    public ErrQRCodeOverLength() {
        super("このバージョンのQRコードに格納できる文字数をオーバーしました。");
    }

    public ErrQRCodeOverLength(Exception innerException) {
            super("このバージョンのQRコードに格納できる文字数をオーバーしました。", innerException);

    }

}
