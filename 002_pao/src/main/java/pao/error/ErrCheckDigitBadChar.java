/*
 * Checked exception whose fixed message says only digits are allowed for a check digit; the second
 * constructor also keeps a cause.
 */
package pao.error;

public class ErrCheckDigitBadChar extends Exception {
   public ErrCheckDigitBadChar()
   {
      super("Pao.BarCode.CheckDigit : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。");
   }

   public ErrCheckDigitBadChar(Exception innerException)
   {
      super("Pao.BarCode.CheckDigit : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。",
            innerException);
   }
}
