/*
 * Checked exception naming the rejected Code39 character and listing the allowed ones: digits,
 * capital letters, and - . space * $ / +; the second constructor also records a cause.
 */
package pao.error;

public class ErrCode39BadChar extends Exception {
   public ErrCode39BadChar(String value)
   {
      super("Pao.BarCode.Code39" + " : 利用できない文字 = '" + value + "' が使用されました。\n" +
            "使用できる文字は\"1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%\"です。");
   }

   public ErrCode39BadChar(Exception innerException, String value)
   {
      super("Pao.BarCode.Code39" + " : 利用できない文字 = '" + value + "' が使用されました。\n" +
            "使用できる文字は\"1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%\"です。",
            innerException);
   }
}
