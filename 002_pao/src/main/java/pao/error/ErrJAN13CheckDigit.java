/*
 * Checked exception saying the final check digit of a JAN13 code is wrong; the second constructor
 * also keeps a cause.
 */
package pao.error;

public class ErrJAN13CheckDigit extends Exception {
   public ErrJAN13CheckDigit()
   {
      super("Pao.BarCode.JAN13 : コード末尾のチェックデジットが誤っています。");
   }

   public ErrJAN13CheckDigit(Exception innerException)
   {
      super("Pao.BarCode.JAN13 : コード末尾のチェックデジットが誤っています。",
            innerException);
   }
}
