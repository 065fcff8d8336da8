/*
 * Checked exception whose fixed message says Matrix2of5 accepts only digits; the second
 * constructor also records a cause.
 */
package pao.error;

public class ErrMatrix2of5BadChar extends Exception {
   public ErrMatrix2of5BadChar()
   {
      super("Pao.BarCode.Matrix2of5 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。");
   }

   public ErrMatrix2of5BadChar(Exception innerException)
   {
      super("Pao.BarCode.Matrix2of5 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。",
            innerException);
   }
}
