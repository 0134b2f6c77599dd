import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menus' font. There is no font art, so it draws with a system font in one colour.
 */
public final class BitmapFont {
   private Font font = null;
   private int color = 0;

   public BitmapFont(int size, int color) {
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size);
      this.color = color;
   }

   public final int getHeight() {
      return this.font.getHeight();
   }

   public final void drawString(Graphics graphics, String text, int x, int y, int anchor) {
      graphics.setFont(this.font);
      graphics.setColor(this.color);
      graphics.drawString(text, x, y, anchor | Graphics.TOP);
   }
}
