import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into cols x rows frames of equal size; width and height are those of one frame.
 */
public final class Sprite {
   public int width = 0;
   public int height = 0;
   public int frame = 0;
   private Image image = null;
   private int cols = 1;

   public Sprite(Image image, int cols, int rows) {
      this.image = image;
      this.cols = cols;
      this.width = image.getWidth() / cols;
      this.height = image.getHeight() / rows;
   }

   public final void draw(Graphics graphics, int x, int y) {
      graphics.drawRegion(this.image, this.frame % this.cols * this.width, this.frame / this.cols * this.height, this.width, this.height, 0, x, y, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * Clears the area to black and leaves the clip on it; the caller restores the clip.
    */
   public static void fillArea(Graphics graphics, int x, int y, int width, int height) {
      graphics.setClip(x, y, width, height);
      graphics.setColor(0, 0, 0);
      graphics.fillRect(x, y, width, height);
   }
}
