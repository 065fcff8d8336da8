/*
 * Checked exception saying the final check digit of a JAN8 code is wrong; the second constructor
 * also keeps a cause.
 */
package pao.error;

public class ErrJAN8CheckDigit extends Exception {
   public ErrJAN8CheckDigit()
   {
      super("Pao.BarCode.JAN8 : コード末尾のチェックデジットが誤っています。");
   }

   public ErrJAN8CheckDigit(Exception innerException)
   {
      super("Pao.BarCode.JAN8 : コード末尾のチェックデジットが誤っています。",
            innerException);
   }
}
