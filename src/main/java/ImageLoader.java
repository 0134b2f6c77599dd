import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the PNG resources as sprites.
 */
public final class ImageLoader {

   /**
    * Loads path + ".png", cut into cols x rows frames, or returns null when it cannot be read.
    */
   public static Sprite load(String path, int cols, int rows) {
      try {
         return new Sprite(Image.createImage(path + ".png"), cols, rows);
      } catch (IOException e) {
         System.out.println("No se pudo cargar " + path);
         return null;
      }
   }
}
