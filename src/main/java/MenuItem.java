import javax.microedition.lcdui.Graphics;

/**
 * One menu button with its text. state is 0 while waiting for the intro, 1 while moving and 2 once
 * settled. The selected item shows the button's second frame and the larger font.
 */
public final class MenuItem {
   public byte state = 0;
   private Sprite button = null;
   private String text = null;
   private BitmapFont font = null;
   private BitmapFont smallFont = null;
   private byte anchor = 0;
   // {x, y, textX, textY}
   private int[] bounds = null;
   private boolean enabled = true;
   private boolean selected = false;

   public MenuItem(Sprite button, String text, BitmapFont font, BitmapFont smallFont, byte anchor) {
      this.button = button;
      this.text = text;
      this.font = font;
      this.smallFont = smallFont;
      this.anchor = anchor;
   }

   public final void setBounds(int[] bounds) {
      this.bounds = bounds;
   }

   public final void enable() {
      this.enabled = true;
   }

   public final void disable() {
      this.enabled = false;
   }

   public final void select() {
      this.selected = true;
   }

   public final void deselect() {
      this.selected = false;
   }

   public final void setState(byte state) {
      this.state = state;
   }

   public final void paint(Graphics graphics) {
      this.paintAt(graphics, this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3]);
   }

   /**
    * A disabled item shows only its text, as a heading.
    */
   public final void paintAt(Graphics graphics, int x, int y, int textX, int textY) {
      if(this.enabled) {
         this.button.frame = this.selected ? 1 : 0;
         this.button.draw(graphics, x, y);
      }

      (this.selected ? this.font : this.smallFont).drawString(graphics, this.text, textX, textY, this.anchor);
   }
}
