/*
 * Checked exception saying an ITF code had an odd digit count, since ITF encodes only even
 * lengths.
 */
package pao.error;

public class ErrITFOddLen extends Exception {
   public ErrITFOddLen()
   {
      super("Pao.BarCode.ITF : コードの桁数が奇数です。\nITFでは偶数の桁数しか表現できません。");
   }

   public ErrITFOddLen(Exception innerException)
   {
      super("Pao.BarCode.ITF : コードの桁数が奇数です。\nITFでは偶数の桁数しか表現できません。", innerException);
   }
}
