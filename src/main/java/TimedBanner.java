/*
 * Shows a full-screen coloured card with an image centred on it for a set time, with a fade point
 * one second before the end. updateTimers sets the fadingOut and expired flags from the clock, and
 * onKey can end the banner early on FIRE. paint draws only on its first call, and show reuses the
 * object by reloading the image and clearing all three flags.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TimedBanner {
   private Sprite image = null;
   private long expireTime = 0L;
   private long fadeTime = 0L;
   private boolean drawn = false;
   public boolean expired = false;
   private int[] color = new int[3];
   private int x = 0;
   private int y = 0;
   private boolean dismissable = false;
   public boolean fadingOut = false;

   public TimedBanner(String path, long duration, int[] color, boolean dismissable) {
      this.dismissable = dismissable;
      this.color = color;
      this.image = ImageLoader.load(path, 1, 1);
      this.x = MainScreen.centerX - this.image.width / 2;
      this.y = MainScreen.centerY - this.image.height / 2;
      this.expireTime = System.currentTimeMillis() + duration;
      // A 3000 ms duration sets fadingOut after 2000 ms; with under 1000 ms, the fade is already
      // due on the first updateTimers.
      this.fadeTime = System.currentTimeMillis() + (duration - 1000L);
   }

   public final void show(String path, long duration, int[] color, boolean dismissable) {
      this.dismissable = dismissable;
      this.color = color;
      this.image = ImageLoader.load(path, 1, 1);
      this.x = MainScreen.centerX - this.image.width / 2;
      this.y = MainScreen.centerY - this.image.height / 2;
      this.expireTime = System.currentTimeMillis() + duration;
      this.fadeTime = System.currentTimeMillis() + (duration - 1000L);
      // Clearing these flags lets a finished banner run again; without drawn = false, paint would
      // skip the new image.
      this.expired = false;
      this.fadingOut = false;
      this.drawn = false;
   }

   public final void onKey(int gameAction) {
      // Fire ends the banner early, but only when it is dismissable.
      if(gameAction == Canvas.FIRE && this.dismissable) {
         // Only expired is set, so fadingOut can still be false when the banner ends early.
         this.expired = true;
      }

   }

   public final void updateTimers() {
      // Both flags latch: once true, they stay true until show clears them.
      if(!this.fadingOut) {
         this.fadingOut = System.currentTimeMillis() >= this.fadeTime;
      }

      if(!this.expired) {
         this.expired = System.currentTimeMillis() >= this.expireTime;
      }

   }

   public final void paint(Graphics graphics) {
      // Drawn only once; the image is released afterwards
      if(!this.drawn) {
         graphics.setColor(this.color[0], this.color[1], this.color[2]);
         // The fill covers the whole screen, so the banner hides whatever was drawn before.
         graphics.fillRect(0, 0, MainScreen.screenWidth, MainScreen.screenHeight);
         this.image.draw(graphics, this.x, this.y);
         this.drawn = true;
         this.image = null;
      }

   }
}
