/*
 * Checked exception whose message quotes the rejected source text and lists the allowed
 * characters: digits, hyphen and uppercase A to Z.
 */
package pao.error;

public class ErrYubinBadChar extends Exception {

    public ErrYubinBadChar(String source) {
        super("Pao.BarCode.YubinCustomer : 利用できない文字 = '" + source + "' が使用されました。\n" +
                "使用できる文字は\"0123456789-ABCDEFGHIJKLMNOPQRSTUVWXYZ\"です。");

    }

    /**
     * Same message, but keeps innerException as the cause.
     */
    public ErrYubinBadChar(Exception innerException,
                        String source) {
            super("Pao.BarCode.YubinCustomer : 利用できない文字 = '" + source + "' が使用されました。\n" +
                    "使用できる文字は\"0123456789-ABCDEFGHIJKLMNOPQRSTUVWXYZ\"です。", innerException);

    }
}
