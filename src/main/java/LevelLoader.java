/**
 * Owns the GameState for a Motorbike midlet and fills it with per-level data. loadLevel takes a
 * level number, passes that level's entries from the LevelData tables to configure, loads a
 * backdrop image, sets colours and bands, and returns the texts GameState builds. The other
 * methods forward to the current GameState, replace it with a fresh one bound to this loader and
 * midlet, or drop it.
 */
public final class LevelLoader {
   /**
    * Public, so callers reach the state directly; it is null between dispose and the next
    * resetState.
    */
   public GameState gameState = null;
   private Motorbike midlet = null;
   private int level = 0;
   /**
    * Backdrop of the current level; cleared at the start of each loadLevel and by clearBackdrop.
    */
   public Sprite backdrop = null;
   /**
    * Background colour of the last loaded level, copied from LevelData.bgColors.
    */
   public int bgColor = 0;

   public LevelLoader(Motorbike midlet, byte mode) {
      this.midlet = midlet;
      this.gameState = new GameState(this, this.midlet);
   }

   public final void resetState() {
      // Nothing from loadLevel is reapplied here; the fresh state gets only what its constructor
      // sets.
      this.gameState = new GameState(this, this.midlet);
   }

   public final void clearBackdrop() {
      this.gameState.release();
      this.backdrop = null;
   }

   public final void update() {
      this.gameState.step();
   }

   public final void dispose() {
      // After this, update, clearBackdrop and loadLevel throw NullPointerException until
      // resetState creates a new state.
      this.gameState = null;
   }

   public final String[] loadLevel(int level) {
      // Cleared first, so a level with no case below leaves no backdrop from the previous level.
      this.backdrop = null;
      this.level = level;
      // Each case reads index level from the LevelData tables, plus a different second table per
      // level. Levels outside 0 to 11 skip all of this but still run the two lines after the
      // switch.
      switch(this.level) {
      case 0:
         this.gameState.configure(LevelData.titles[0], LevelData.gaps, LevelData.speeds[0], LevelData.bgColors[0], LevelData.tops[0], LevelData.heights[0], LevelData.widths[0]);
         this.backdrop = ImageLoader.load(LevelData.images[0], 1, 1);
         // The first setColors argument is 1 or 2 in every case, and the six values after it
         // differ per level.
         this.gameState.setColors(2, 176, 152, 104, 144, 128, 95);
         // The band values repeat every six levels: case n and case n + 6 pass the same six
         // numbers.
         this.gameState.setBands(0, 200, 0, 200, 0, 0);
         break;
      case 1:
         this.gameState.configure(LevelData.titles[1], LevelData.spans, LevelData.speeds[1], LevelData.bgColors[1], LevelData.tops[1], LevelData.heights[1], LevelData.widths[1]);
         this.backdrop = ImageLoader.load(LevelData.images[1], 1, 1);
         this.gameState.setColors(2, 184, 179, 115, 141, 140, 82);
         this.gameState.setBands(0, 0, 170, 170, 170, 0);
         break;
      case 2:
         this.gameState.configure(LevelData.titles[2], LevelData.pitches, LevelData.speeds[2], LevelData.bgColors[2], LevelData.tops[2], LevelData.heights[2], LevelData.widths[2]);
         this.backdrop = ImageLoader.load(LevelData.images[2], 1, 1);
         this.gameState.setColors(1, 90, 140, 30, 64, 110, 20);
         this.gameState.setBands(120, 0, 120, 0, 120, 0);
         break;
      case 3:
         this.gameState.configure(LevelData.titles[3], LevelData.offsets, LevelData.speeds[3], LevelData.bgColors[3], LevelData.tops[3], LevelData.heights[3], LevelData.widths[3]);
         this.backdrop = ImageLoader.load(LevelData.images[3], 1, 1);
         this.gameState.setColors(1, 64, 107, 18, 89, 136, 31);
         this.gameState.setBands(190, 190, 0, 190, 0, 190);
         break;
      case 4:
         this.gameState.configure(LevelData.titles[4], LevelData.steps, LevelData.speeds[4], LevelData.bgColors[4], LevelData.tops[4], LevelData.heights[4], LevelData.widths[4]);
         this.backdrop = ImageLoader.load(LevelData.images[4], 1, 1);
         this.gameState.setColors(1, 99, 99, 99, 105, 105, 105);
         this.gameState.setBands(150, 0, 150, 0, 150, 150);
         break;
      case 5:
         this.gameState.configure(LevelData.titles[5], LevelData.limits, LevelData.speeds[5], LevelData.bgColors[5], LevelData.tops[5], LevelData.heights[5], LevelData.widths[5]);
         this.backdrop = ImageLoader.load(LevelData.images[5], 1, 1);
         this.gameState.setColors(2, 185, 131, 45, 148, 104, 47);
         this.gameState.setBands(180, 180, 180, 40, 40, 40);
         break;
      case 6:
         this.gameState.configure(LevelData.titles[6], LevelData.ranges, LevelData.speeds[6], LevelData.bgColors[6], LevelData.tops[6], LevelData.heights[6], LevelData.widths[6]);
         this.backdrop = ImageLoader.load(LevelData.images[6], 1, 1);
         this.gameState.setColors(1, 56, 87, 93, 105, 135, 173);
         this.gameState.setBands(0, 200, 0, 200, 0, 0);
         break;
      case 7:
         this.gameState.configure(LevelData.titles[7], LevelData.densities, LevelData.speeds[7], LevelData.bgColors[7], LevelData.tops[7], LevelData.heights[7], LevelData.widths[7]);
         this.backdrop = ImageLoader.load(LevelData.images[7], 1, 1);
         this.gameState.setColors(1, 44, 84, 97, 24, 60, 13);
         this.gameState.setBands(0, 0, 170, 170, 170, 0);
         break;
      case 8:
         this.gameState.configure(LevelData.titles[8], LevelData.lengths, LevelData.speeds[8], LevelData.bgColors[8], LevelData.tops[8], LevelData.heights[8], LevelData.widths[8]);
         this.backdrop = ImageLoader.load(LevelData.images[8], 1, 1);
         this.gameState.setColors(2, 236, 166, 31, 224, 145, 50);
         this.gameState.setBands(120, 0, 120, 0, 120, 0);
         break;
      case 9:
         this.gameState.configure(LevelData.titles[9], LevelData.counts, LevelData.speeds[9], LevelData.bgColors[9], LevelData.tops[9], LevelData.heights[9], LevelData.widths[9]);
         this.backdrop = ImageLoader.load(LevelData.images[9], 1, 1);
         this.gameState.setColors(2, 141, 86, 19, 79, 41, 5);
         this.gameState.setBands(190, 190, 0, 190, 0, 190);
         break;
      case 10:
         this.gameState.configure(LevelData.titles[10], LevelData.weights, LevelData.speeds[10], LevelData.bgColors[10], LevelData.tops[10], LevelData.heights[10], LevelData.widths[10]);
         this.backdrop = ImageLoader.load(LevelData.images[10], 1, 1);
         this.gameState.setColors(1, 150, 174, 209, 88, 118, 159);
         this.gameState.setBands(150, 0, 150, 0, 150, 150);
         break;
      case 11:
         this.gameState.configure(LevelData.titles[11], LevelData.extras, LevelData.speeds[11], LevelData.bgColors[11], LevelData.tops[11], LevelData.heights[11], LevelData.widths[11]);
         this.backdrop = ImageLoader.load(LevelData.images[11], 1, 1);
         this.gameState.setColors(2, 176, 142, 109, 148, 118, 99);
         this.gameState.setBands(180, 180, 180, 40, 40, 40);
      }

      // This runs even when no case matched, so level must still be a valid index into bgColors.
      this.bgColor = LevelData.bgColors[this.level];
      // buildTexts runs after configure, setColors and setBands for the chosen level.
      return this.gameState.buildTexts();
   }
}
