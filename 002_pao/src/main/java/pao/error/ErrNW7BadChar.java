/*
 * Checked exception naming the rejected NW7 character and listing the allowed set
 * ABCD.+:/$-0123456789; a null value appears as null in the message.
 */
package pao.error;

public class ErrNW7BadChar extends Exception {
   public ErrNW7BadChar(String value)
   {
      super("Pao.BarCode.NW7" + " : 利用できない文字 = '" + value + "' が使用されました。\n" +
            "使用できる文字は\"ABCD.+:/$-0123456789\"です。");
   }

   public ErrNW7BadChar(Exception innerException, String value)
   {
      super("Pao.BarCode.NW7" + " : 利用できない文字 = '" + value + "' が使用されました。\n" +
            "使用できる文字は\"ABCD.+:/$-0123456789\"です。",
            innerException);
   }
}
