/*
 * Checked exception saying a JAN13 code needs 13 digits, or 12, in which case the check character
 * is appended automatically.
 */
package pao.error;

public class ErrJAN13BadLen extends Exception {
   public ErrJAN13BadLen()
   {
      super("Pao.BarCode.JAN13 : コードの桁数は、13桁か、12桁を指定してください。\n" +
            "12桁の場合チェックキャラクタを自動付与します。");
   }

   public ErrJAN13BadLen(Exception innerException)
   {
      super("Pao.BarCode.JAN13 : コードの桁数は、13桁か、12桁を指定してください。\n" +
            "12桁の場合チェックキャラクタを自動付与します。",
            innerException);
   }
}
