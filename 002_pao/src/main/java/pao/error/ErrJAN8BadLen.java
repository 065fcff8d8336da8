/*
 * Checked exception saying a JAN8 code needs 8 digits, or 7, in which case the check character is
 * appended automatically.
 */
package pao.error;

public class ErrJAN8BadLen extends Exception {
   public ErrJAN8BadLen()
   {
      super("Pao.BarCode.JAN8 : コードの桁数は、8桁か、7桁を指定してください。\n" +
            "7桁の場合チェックキャラクタを自動付与します。");
   }

   public ErrJAN8BadLen(Exception innerException)
   {
      super("Pao.BarCode.JAN8 : コードの桁数は、8桁か、7桁を指定してください。\n" +
            "7桁の場合チェックキャラクタを自動付与します。",
            innerException);
   }
}
