/*
 * Checked exception saying a JAN13 code contained a non-digit; the second constructor also records
 * a cause.
 */
package pao.error;

public class ErrJAN13BadChar extends Exception {
   public ErrJAN13BadChar()
   {
      super("Pao.BarCode.JAN13 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。");
   }

   public ErrJAN13BadChar(Exception innerException)
   {
      super("Pao.BarCode.JAN13 : 数字以外の文字が使用されました。\n使用できる文字は数字のみです。",
            innerException);
   }
}
