/*
 * Checked exception saying a JAN8 code contained a non-digit; the second constructor also records
 * a cause.
 */
package pao.error;

public class ErrJAN8BadChar extends Exception {
   public ErrJAN8BadChar()
   {
      super("Pao.BarCode.JAN8 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。");
   }

   public ErrJAN8BadChar(Exception innerException)
   {
      super("Pao.BarCode.JAN8 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。",
            innerException);
   }
}
