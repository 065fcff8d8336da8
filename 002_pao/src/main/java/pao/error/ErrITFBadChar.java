/*
 * Checked exception saying ITF codes accept only digits; the second constructor also records a
 * cause.
 */
package pao.error;

public class ErrITFBadChar extends Exception {
   public ErrITFBadChar()
   {
      super("Pao.BarCode.ITF : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。");
   }

   public ErrITFBadChar(Exception innerException)
   {
      super("Pao.BarCode.ITF : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。", innerException);
   }
}
