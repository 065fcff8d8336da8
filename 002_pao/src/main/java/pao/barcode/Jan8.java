package pao.barcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import pao.error.ErrCheckDigitBadChar;
import pao.error.ErrJAN8BadChar;
import pao.error.ErrJAN8BadLen;
import pao.error.ErrJAN8CheckDigit;

/**
 * Each draw call overwrites the position, size, code and module-width fields, so two calls running
 * at once on one instance would interfere with each other.
 */
public class Jan8 {
    private Graphics2D pG = null;
    /**
     * Module width in pG's units. drawDelicate sets it from its argument and drawDirect recomputes
     * it, while pDraw never reads it.
     */
    private float pMinLineWidth = 2.0F;
    private String pCode = "";
    private float pX = 0.0F;
    private float pY = 0.0F;
    /**
     * When true, the code's digits are printed below the bars.
     */
    private boolean pTw = true;
    /**
     * When true, the digits are spread at an even interval across the symbol, and trimY is 0, so
     * guard bars are no longer than data bars.
     */
    private boolean pKintou = false;
    private float pHeight;
    private float pWidth;
    private float pAngle = 0.0F;
    /**
     * Supplies unit conversions (cmTo, toCm, pointTo, ToPixel) and the getSeihin flag that
     * suppresses the SAMPLE mark.
     */
    private Common cm = new Common();
    private Font pFont = new Font(null, Font.PLAIN, 9);
    /**
     * Added to the module width as pKuroBarChousei / pDPI * 2.54. For example, 6 at 600 DPI adds
     * 0.0254.
     */
    private int pKuroBarChousei = 0;
    private int pDPI = 600;
    public Jan8(Graphics2D g) { pG = g; }
    public boolean getTextWrite() { return pTw; }
    public void setTextWrite(boolean value) { pTw = value; }
    public boolean getTextKintou() { return pKintou; }
    public void setTextKintou(boolean value) { pKintou = value; }
    public Font getTextFont() { return pFont; }
    public void setTextFont(Font value) { pFont = value; }
    public float getRotateAngle() { return pAngle; }
    public void setRotateAngle(float value) { pAngle = value; }
    public int getKuroBarChousei() { return pKuroBarChousei; }
    public void setKuroBarChousei(int value) { pKuroBarChousei = value; }
    public int getDPI() { return pDPI; }
    public void setDPI(int dpi) { pDPI = dpi; }
    /**
     * Places the symbol at cmTo(5) on both axes, with a height of cmTo(1.5) and a width of
     * cmTo(code length), so an eight-digit code is cmTo(8) wide.
     */
    public void draw(String code) throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {
        pX = cm.cmTo(pG, 5);
        pY = cm.cmTo(pG, 5);
        pCode = code;
        pWidth = cm.cmTo(pG, pCode.length());
        pHeight = cm.cmTo(pG, 1.5f);
        // The fields above are assigned before these checks, so an early return still leaves them
        // changed.
        if (pG == null) return;
        if (pCode.compareTo("") == 0) return;
        if (pHeight <= 0) return;
        if (pWidth <= 0) return;
        // pDraw rotates pG in place, so the transform saved here is what undoes that rotation.
        java.awt.geom.AffineTransform at = pG.getTransform();
        try { pDraw(); } finally { pG.setTransform(at); }
    }
    public void draw(String code, float x, float y, float width, float height) throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {
        pX = x;
        pY = y;
        pCode = code;
        pWidth = width;
        pHeight = height;
        if (pG == null) return;
        if (pCode.compareTo("") == 0) return;
        if (pHeight <= 0) return;
        if (pWidth <= 0) return;
        java.awt.geom.AffineTransform at = pG.getTransform();
        try { pDraw(); } finally { pG.setTransform(at); }
    }
    /**
     * There is no width argument: the drawn width is 67 × minLineWidth, plus any pKuroBarChousei
     * adjustment per module.
     */
    public void drawDelicate(String code, float x, float y, float minLineWidth, float height) throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {
        pX = x;
        pY = y;
        pCode = code;
        pMinLineWidth = minLineWidth;
        pHeight = height;
        if (pG == null) return;
        if (pCode.compareTo("") == 0) return;
        if (pHeight <= 0) return;
        if (pMinLineWidth <= 0) return;
        java.awt.geom.AffineTransform at = pG.getTransform();
        try { pDrawDelicate(); } finally { pG.setTransform(at); }
    }
    /**
     * Validates the code, renders the 67 modules into a BufferedImage at 10 pixels each, scales
     * that image into pWidth × pHeight on pG, and then draws the digits scaled by the same ratio.
     */
    private void pDraw() throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {

        // Rotates pG in place, in radians, about the bottom-left of the bar area. The public draw
        // methods put pG's transform back afterwards, also when a check below throws.
        pG.rotate(pAngle, pX, pY + pHeight);

        // Any parse failure, including an over-long numeric string, becomes ErrJAN8BadChar.
        try
        {
            Long.parseLong(pCode);
        } catch (Exception e) { throw new ErrJAN8BadChar(); }
        CheckDigit cd = new CheckDigit();
        String code;
        // Seven digits gain a computed eighth digit. Eight digits must already end with the digit
        // computed from their first seven, or ErrJAN8CheckDigit is thrown. Any other length throws
        // ErrJAN8BadLen.
        if (pCode.length() == 8)
            if (pCode.substring(7, 8).compareTo(cd.modulus10W3(pCode.substring(0, 7))) == 0)
                code = pCode;
            else
                throw new ErrJAN8CheckDigit();
        else if (pCode.length() == 7)
            code = pCode + cd.modulus10W3(pCode.substring(0, 7));
        else
            throw new ErrJAN8BadLen();
        // code is exactly eight digits at this point, so each half has four.
        String code_L = code.substring(0, 4);
        String code_R = code.substring(4, 4 + 4);
        // 7-module bit patterns per digit (most significant bit first)
        int[] left = { 13, 25, 19, 61, 35, 49, 47, 59, 55, 11 };
        // Each right-hand pattern is the 7-bit complement of the left one for the same digit: 127
        // − 13 = 114 for digit 0.
        int[] right = { 114, 102, 108, 66, 92, 78, 80, 68, 72, 116 };

        // Converts the height to centimetres and back, and uses the result as the bar height
        // inside the offscreen image.
        float wkCm = cm.toCm(pG, pHeight);
        float height = cm.cmTo(pG, wkCm);

        // Only dot[0] is ever read, so every module is 10 pixels wide in the image.
        float x0 = 10f, x1 = 25f;

        float[] dot = new float[] { x0, x1 };
        float pos;
        BufferedImage img;
        Graphics2D g;
        float[] strPos;

        // measure the total width of the symbol first
        pos = 0.0F;
        // Counts the modules as 3 + 4×7 + 5 + 4×7 + 3 = 67, so pos ends at 670 and sets the image
        // width.
        for (int j = 0; j < 3; j++)
            pos += dot[0];
        for (int i = 0; i < code_L.length(); i++)
            for (int j = 0; j < 7; j++)
                pos += dot[0];
        for (int j = 0; j < 5; j++)
            pos += dot[0];
        for (int i = 0; i < code_R.length(); i++)
            for (int j = 0; j < 7; j++)
                pos += dot[0];
        for (int j = 0; j < 3; j++)
            pos += dot[0];
        // trimY is extra length for the guard bars below the data bars, and the image is made that
        // much taller.
        float trimY;
        if (!pKintou)
            trimY = cm.cmTo(pG, 0.2f);
        else
            trimY = 0.0F;
        // The symbol is rendered at 10 pixels per module into a 670-wide image. It is scaled to
        // pWidth × (pHeight + trimY) when drawn onto pG.
        img = new BufferedImage((int)pos, (int)(height + trimY), BufferedImage.TYPE_INT_RGB);
        g = img.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, (int)pos, (int)(height + trimY));

        pos = 0.0F;
        // Holds the image x of each digit's first module, so the digits can later be placed under
        // their own bars after scaling.
        strPos = new float[code.length() + 1];
        int strIdx = 0;

        // The even values of j paint and j = 1 is skipped, giving bar–space–bar. Guard lines run
        // the full image height, height + trimY.
        for (int j = 0; j < 3; j++)
        {
            int x0or1;
            if (j % 2 == 0)
            {
                x0or1 = 0;
                // Fills one module with one-pixel vertical lines, so a 10-pixel module takes 10
                // lines.
                for (int k = 0; k < dot[x0or1]; k++)
                {
                    g.setColor(Color.BLACK);
                    g.drawLine(Math.round(pos + k), 0, Math.round(pos + k), Math.round(height + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }

        for (int i = 0; i < code_L.length(); i++)
        {
            // Records where this digit starts, before pos advances through its seven modules.
            if (pTw && !pKintou)
                strPos[strIdx++] = pos;
            int c = Integer.parseInt(code_L.substring(i, i + 1));
            int chk = 64;
            for (int j = 0; j < 7; j++)
            {
                // >> binds tighter than &, so this tests bit 6 − j, starting with the most
                // significant bit. For digit 3 (61 = 0111101), j = 0 tests 64 and leaves a space,
                // and j = 1 tests 32 and paints a bar.
                if ((left[c] & chk >> j) != 0)
                {
                    for (int k = 0; k < dot[0]; k++)
                    {
                        g.setColor(Color.BLACK);
                        // Data bars stop at height, leaving the bottom trimY strip white, which is
                        // where the digits appear once the image is scaled.
                        g.drawLine(Math.round(pos + k), 0, Math.round(pos + k), Math.round(height));
                    }
                }
                pos += dot[0];
            }
        }

        // The odd values of j paint, giving space–bar–space–bar–space across the 5 centre modules.
        for (int j = 0; j < 5; j++)
        {
            int x0or1;
            if (j % 2 != 0)
            {
                x0or1 = 0;
                for (int k = 0; k < dot[x0or1]; k++)
                {
                    g.setColor(Color.BLACK);
                    g.drawLine(Math.round(pos + k), 0, Math.round(pos + k), Math.round(height + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }

        // Same walk as the left half, but with the right table, so digit 0 paints the modules that
        // were blank in its left form.
        for (int i = 0; i < code_R.length(); i++)
        {
            if (pTw && !pKintou)
                strPos[strIdx++] = pos;
            int c = Integer.parseInt(code_R.substring(i, i + 1));
            int chk = 64;
            for (int j = 0; j < 7; j++)
            {
                if ((right[c] & chk >> j) != 0)
                {
                    for (int k = 0; k < dot[0]; k++)
                    {
                        g.setColor(Color.BLACK);
                        g.drawLine(Math.round(pos + k), 0, Math.round(pos + k), Math.round(height));
                    }
                }
                pos += dot[0];
            }
        }

        // End guard, identical to the start guard: bar–space–bar.
        for (int j = 0; j < 3; j++)
        {
            int x0or1;
            if (j % 2 == 0)
            {
                x0or1 = 0;
                for (int k = 0; k < dot[x0or1]; k++)
                {
                    g.setColor(Color.BLACK);
                    g.drawLine(Math.round(pos + k), 0, Math.round(pos + k), Math.round(height + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }

        if (!pKintou)
            trimY = cm.cmTo(pG, 0.2f);
        else
            trimY = 0.0F;
        g.dispose();
        // The image, which is 670 wide by height + trimY tall, is stretched to pWidth × (pHeight +
        // trimY). Horizontal positions therefore scale by pWidth / 670.
        pG.drawImage(img, Math.round(pX), Math.round(pY), Math.round(pWidth), Math.round(pHeight + trimY), null);

        if (pTw)
        {
            if (!pKintou)
            {
                for (int i = 0; i < code.length(); i++)
                {
                    pG.setColor(Color.BLACK);
                    pG.setFont(pFont);
                    // Maps the image x into the drawn box: with strPos[0] = 30, pos = 670 and
                    // pWidth = 335, the first digit lands at pX + 15. The y rescales the bar
                    // height plus a small gap by pHeight / height, then adds the font size to
                    // reach the baseline.
                    pG.drawString(code.substring(i, i + 1), pX + ((strPos[i] * pWidth) / pos), pY + pFont.getSize() + ((height + cm.cmTo(pG, 0.01F)) * pHeight / height));
                }
            }
            else
            {
                // Shrinks pWidth by one character width and a 0.1 cm margin, then divides the rest
                // into 7 gaps for 8 digits. Each digit starts 0.05 cm in from its slot.
                float interval = (pWidth - cm.pointTo(pG, pFont.getSize()) - cm.cmTo(pG, 0.1F)) / (code.length() - 1);
                for (int i = 0; i < code.length(); i++)
                {
                    pG.setColor(Color.BLACK);
                    pG.setFont(pFont);
                    pG.drawString(code.substring(i, i + 1), pX + i * interval + cm.cmTo(pG, 0.05F), pY + pFont.getSize() + ((height + cm.cmTo(pG, 0.01F)) * pHeight / height));
                }
            }
        }
        // Unless cm.getSeihin() is true, a red bold italic SAMPLE is drawn at the bottom-left of
        // the bars.
        if (!cm.getSeihin())
        {
            pG.setColor(Color.RED);
            pG.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12));
            pG.drawString("SAMPLE", pX, pY + pHeight);
        }
    }
    /**
     * Paints the symbol directly onto pG, one module at a time, starting at pX. Each module is
     * pMinLineWidth plus the pKuroBarChousei adjustment, and each digit is drawn under its first
     * module while the walk proceeds.
     */
    private void pDrawDelicate() throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {

        // Rotation is about the bottom-left corner of the bars, as in pDraw.
        pG.rotate(pAngle, pX, pY + pHeight);

        try
        {
            Long.parseLong(pCode);
        } catch (Exception e) { throw new ErrJAN8BadChar(); }
        CheckDigit cd = new CheckDigit();
        String code;
        if (pCode.length() == 8)
            if (pCode.substring(7, 8).compareTo(cd.modulus10W3(pCode.substring(0, 7))) == 0)
                code = pCode;
            else
                throw new ErrJAN8CheckDigit();
        else if (pCode.length() == 7)
            code = pCode + cd.modulus10W3(pCode.substring(0, 7));
        else
            throw new ErrJAN8BadLen();
        String code_L = code.substring(0, 4);
        String code_R = code.substring(4, 4 + 4);
        // Adds to the field itself. drawDelicate assigns pMinLineWidth before every call, so the
        // adjustment does not build up across calls.
        pMinLineWidth += (float)pKuroBarChousei / pDPI * 2.54F;
        float x0 = pMinLineWidth;
        float x1 = pMinLineWidth * 2.5F;
        if (pMinLineWidth % 2.0F != 0.0F)
            x1 = pMinLineWidth * 3.0F;
        float[] dot = new float[] { x0, x1 };
        // pos is an absolute x in pG's coordinates here, unlike pDraw, where it is an offset
        // inside the image.
        float pos = pX;
        int[] left = { 13, 25, 19, 61, 35, 49, 47, 59, 55, 11 };
        int[] right = { 114, 102, 108, 66, 92, 78, 80, 68, 72, 116 };

        float trimY;
        // The guard extension is 0.15 cm here, against 0.2 cm in pDraw.
        if (!pKintou)
            trimY = cm.cmTo(pG, 0.15f);
        else
            trimY = 0.0F;

        for (int j = 0; j < 3; j++)
        {
            int x0or1;
            if (j % 2 == 0)
            {
                x0or1 = 0;
                // Draws one line for each whole step below the module width. A width of 2.0 gives
                // lines at k = 0 and 1, while 2.0254 also passes k = 2 and gives three lines.
                for (int k = 0; k < dot[x0or1]; k++)
                {
                    pG.setColor(Color.BLACK);
                    pG.drawLine(Math.round(pos + k), Math.round(pY), Math.round(pos + k), Math.round(pY + pHeight + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }

        for (int i = 0; i < code_L.length(); i++)
        {
            if (pTw && !pKintou)
            {
                pG.setColor(Color.BLACK);
                pG.setFont(pFont);
                // Each digit is placed at the x where its modules begin, 0.01 cm below the bars
                // plus one font size down to the baseline.
                pG.drawString(code_L.substring(i, i + 1), pos, pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
            }
            int c = Integer.parseInt(code_L.substring(i, i + 1));
            int chk = 64;
            for (int j = 0; j < 7; j++)
            {
                if ((left[c] & chk >> j) != 0)
                {
                    for (int k = 0; k < dot[0]; k++)
                    {
                        pG.setColor(Color.BLACK);
                        pG.drawLine(Math.round(pos + k), Math.round(pY), Math.round(pos + k), Math.round(pY + pHeight));
                    }
                }
                pos += dot[0];
            }
        }

        for (int j = 0; j < 5; j++)
        {
            int x0or1;
            if (j % 2 != 0)
            {
                x0or1 = 0;
                for (int k = 0; k < dot[x0or1]; k++)
                {
                    pG.setColor(Color.BLACK);
                    pG.drawLine(Math.round(pos + k), Math.round(pY), Math.round(pos + k), Math.round(pY + pHeight + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }

        for (int i = 0; i < code_R.length(); i++)
        {
            if (pTw && !pKintou)
            {
                pG.setColor(Color.BLACK);
                pG.setFont(pFont);
                pG.drawString(code_R.substring(i, i + 1), pos, pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
            }
            int c = Integer.parseInt(code_R.substring(i, i + 1));
            int chk = 64;
            for (int j = 0; j < 7; j++)
            {
                if ((right[c] & chk >> j) != 0)
                {
                    for (int k = 0; k < dot[0]; k++)
                    {
                        pG.setColor(Color.BLACK);
                        pG.drawLine(Math.round(pos + k), Math.round(pY), Math.round(pos + k), Math.round(pY + pHeight));
                    }
                }
                pos += dot[0];
            }
        }

        int j;
        // End guard: bar–space–bar, with the guard bars lengthened by trimY.
        for (j = 0; j < 3; j++)
        {
            int x0or1;
            int k;
            if (j % 2 == 0)
            {
                x0or1 = 0;
                for (k = 0; k < dot[x0or1]; k++)
                {
                    pG.setColor(Color.BLACK);
                    pG.drawLine(Math.round(pos + k), Math.round(pY), Math.round(pos + k), Math.round(pY + pHeight + trimY));
                }
            }
            x0or1 = 0;
            pos += dot[x0or1];
        }
        if (pTw && pKintou)
        {
            // pos − pX is the drawn symbol width, 67 modules, which stands in for pWidth in the
            // even-spacing formula used by pDraw.
            float interval = (pos - pX - cm.pointTo(pG, pFont.getSize()) - cm.cmTo(pG, 0.1F)) / (code.length() - 1);
            for (int i = 0; i < code.length(); i++)
            {
                pG.setColor(Color.BLACK);
                pG.setFont(pFont);
                pG.drawString(code.substring(i, i + 1), pX + i * interval + cm.cmTo(pG, 0.05F), pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
            }
        }
        if (!cm.getSeihin())
        {
            pG.setColor(Color.RED);
            pG.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12));
            pG.drawString("SAMPLE", pX, pY + pHeight);
        }
    }
    /**
     * Converts each argument with cm.ToPixel. Only an empty code returns early: a null pG or a
     * non-positive size is not checked here.
     */
    public void drawDirect(String code, float x, float y, float width, float height) throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {
        pX = cm.ToPixel(pG, x);
        pY = cm.ToPixel(pG, y);
        pCode = code;
        pHeight = cm.ToPixel(pG, height);
        pWidth = cm.ToPixel(pG, width);
        // Starting value only. pDrawDirect replaces it after measuring.
        pMinLineWidth = 1.0F;
        if ("".equals(pCode)) return;
        java.awt.geom.AffineTransform at = pG.getTransform();
        try { pDrawDirect(); } finally { pG.setTransform(at); }
    }
    /**
     * Runs the module walk twice. Pass 0 measures the symbol at width 1 plus the adjustment. Pass
     * 1 draws with the whole-number module width that makes 67 modules fit into pWidth.
     */
    private void pDrawDirect() throws ErrJAN8BadChar, ErrJAN8BadLen, ErrCheckDigitBadChar, ErrJAN8CheckDigit
    {
        pG.rotate(pAngle, pX, pY + pHeight);
        try
        {
            Long.parseLong(pCode);
        } catch (Exception e) { throw new ErrJAN8BadChar(); }
        CheckDigit cd = new CheckDigit();
        String code;
        if (pCode.length() == 8)
            if (pCode.substring(7, 8).compareTo(cd.modulus10W3(pCode.substring(0, 7))) == 0)
                code = pCode;
            else
                throw new ErrJAN8CheckDigit();
        else if (pCode.length() == 7)
            code = pCode + cd.modulus10W3(pCode.substring(0, 7));
        else
            throw new ErrJAN8BadLen();
        String code_L = code.substring(0, 4);
        String code_R = code.substring(4, 4 + 4);
        // These values are overwritten inside the loop before anything reads them.
        pMinLineWidth += (float)pKuroBarChousei / pDPI * 2.54F;
        float x0 = pMinLineWidth;
        float x1 = pMinLineWidth * 2.5F;
        if (pMinLineWidth % 2.0F != 0.0F)
            x1 = pMinLineWidth * 3.0F;
        float[] dot = new float[] { x0, x1 };
        int[] left = { 13, 25, 19, 61, 35, 49, 47, 59, 55, 11 };
        int[] right = { 114, 102, 108, 66, 92, 78, 80, 68, 72, 116 };

        float trimY;
        if (!pKintou)
            trimY = cm.cmTo(pG, 0.15f);
        else
            trimY = 0.0F;

        // pass 0 only measures the symbol width to derive the line width, pass 1 draws
        for (int o = 0; o < 2; o++)
        {
            if (o == 0)
            {
                // Pass 0 always measures from width 1.0, whatever value the field held on entry.
                pMinLineWidth = 1.0F;
                pMinLineWidth += (float)pKuroBarChousei / pDPI * 2.54F;
            }
            x0 = pMinLineWidth;
            x1 = pMinLineWidth * 2.5F;
            if (pMinLineWidth % 2.0F != 0.0F)
                x1 = pMinLineWidth * 3.0F;
            dot[0] = x0;
            dot[1] = x1;
            // pos is an offset from pX in both passes, so the drawing calls add pX to it.
            float pos = 0.0F;
            for (int j = 0; j < 3; j++)
            {
                int x0or1;
                if (o > 0 && j % 2 == 0)
                {
                    x0or1 = 0;
                    for (int k = 0; k < dot[x0or1]; k++)
                    {
                        pG.setColor(Color.BLACK);
                        pG.drawLine(Math.round(pX + pos + k), Math.round(pY), Math.round(pX + pos + k), Math.round(pY + pHeight + trimY));
                    }
                }
                x0or1 = 0;
                pos += dot[x0or1];
            }
            for (int i = 0; i < code_L.length(); i++)
            {
                if (o > 0 && pTw && !pKintou)
                {
                    pG.setColor(Color.BLACK);
                    pG.setFont(pFont);
                    pG.drawString(code_L.substring(i, i + 1), pX + pos, pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
                }
                int c = Integer.parseInt(code_L.substring(i, i + 1));
                int chk = 64;
                for (int j = 0; j < 7; j++)
                {
                    // During pass 0 the walk only advances pos, so the symbol's total width is
                    // known before anything is painted.
                    if (o > 0 && (left[c] & chk >> j) != 0)
                    {
                        for (int k = 0; k < dot[0]; k++)
                        {
                            pG.setColor(Color.BLACK);
                            pG.drawLine(Math.round(pX + pos + k), Math.round(pY), Math.round(pX + pos + k), Math.round(pY + pHeight));
                        }
                    }
                    pos += dot[0];
                }
            }
            for (int j = 0; j < 5; j++)
            {
                int x0or1;
                if (o > 0 && j % 2 != 0)
                {
                    x0or1 = 0;
                    for (int k = 0; k < dot[x0or1]; k++)
                    {
                        pG.setColor(Color.BLACK);
                        pG.drawLine(Math.round(pX + pos + k), Math.round(pY), Math.round(pX + pos + k), Math.round(pY + pHeight + trimY));
                    }
                }
                x0or1 = 0;
                pos += dot[x0or1];
            }
            for (int i = 0; i < code_R.length(); i++)
            {
                if (o > 0 && pTw && !pKintou)
                {
                    pG.setColor(Color.BLACK);
                    pG.setFont(pFont);
                    pG.drawString(code_R.substring(i, i + 1), pX + pos, pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
                }
                int c = Integer.parseInt(code_R.substring(i, i + 1));
                int chk = 64;
                for (int j = 0; j < 7; j++)
                {
                    if (o > 0 && (right[c] & chk >> j) != 0)
                    {
                        for (int k = 0; k < dot[0]; k++)
                        {
                            pG.setColor(Color.BLACK);
                            pG.drawLine(Math.round(pX + pos + k), Math.round(pY), Math.round(pX + pos + k), Math.round(pY + pHeight));
                        }
                    }
                    pos += dot[0];
                }
            }
            for (int j = 0; j < 3; j++)
            {
                int x0or1;
                int k;
                if (o > 0 && j % 2 == 0)
                {
                    x0or1 = 0;
                    for (k = 0; k < dot[x0or1]; k++)
                    {
                        pG.setColor(Color.BLACK);
                        pG.drawLine(Math.round(pX + pos + k), Math.round(pY), Math.round(pX + pos + k), Math.round(pY + pHeight + trimY));
                    }
                }
                x0or1 = 0;
                pos += dot[x0or1];
            }
            if (o > 0 && pTw && pKintou)
            {
                // pos is already relative to pX here, so it is used directly as the symbol width.
                float interval = (pos - cm.pointTo(pG, pFont.getSize()) - cm.cmTo(pG, 0.1F)) / (code.length() - 1);
                for (int i = 0; i < code.length(); i++)
                {
                    pG.setColor(Color.BLACK);
                    pG.setFont(pFont);
                    pG.drawString(code.substring(i, i + 1), pX + i * interval + cm.cmTo(pG, 0.05F), pY + pFont.getSize() + pHeight + cm.cmTo(pG, 0.01F));
                }
            }
            if (o == 0)
            {
                // Truncates the fit to whole units. With pWidth = 300 and no adjustment, pos is
                // 67, 300 / 67 ≈ 4.48 becomes 4, and the symbol is drawn 268 wide. When pWidth is
                // under pos, the result is 0, which is raised to 1 so there is still a visible
                // module.
                pMinLineWidth = (int)(pWidth / pos);
                if (pMinLineWidth == 0.0F) pMinLineWidth = 1.0F;
                // The adjustment is added again after the division, so pass 1 bars are the
                // whole-number width plus the adjustment.
                pMinLineWidth += (float)pKuroBarChousei / pDPI * 2.54F;
            }
        }
        if (!cm.getSeihin())
        {
            pG.setColor(Color.RED);
            pG.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12));
            pG.drawString("SAMPLE", pX, pY + pHeight);
        }
    }
}
