/**
 * The state of one race: the level's geometry and colours, its lookup tables and timelines, the
 * keys of this tick, and the fields the painters share.
 */
public final class GameState {
   // Column heights run 0 to 22; HudBarPainter mirrors heights[1] below the base line from 22.
   public static final int MAX_HEIGHT = 22;
   // Ticks per stage; the race lasts STAGES stages.
   private static final int STAGE_TICKS = 80;
   private static final int STAGES = 4;
   // Progress that brings the next column of the level's table in.
   private static final int COLUMN_PROGRESS = 60;

   public String title = null;
   public int[] table = null;
   public int speed = 0;
   public int width = 0;
   public int margin = 0;
   public int baseY = 0;
   public int style = 0;
   public int oddR, oddG, oddB, evenR, evenG, evenB;
   public int band1 = 0;
   public int band2 = 0;

   // Columns 1 to 6, filled from the level's table as the race progresses
   public int[] heights = new int[7];
   // Indexed by height: left edge, right edge and centred square's right side of the road; xsB is
   // the left edge below the base line, indexed by twice the depth.
   public int[] xsA, xsB, xsC, squareXs;

   public int stageTimer = 0;
   public int progress = 0;
   public int[] stageThresholds, styleThresholds, styleSequence, progressMarks;
   public int stageIndex, styleIndex, markIndex;
   public int mode, phase, flagState;
   // Set to 1 for the tick of a key press
   public int[] keyState = new int[7];
   public int[] statusFlags = new int[3];

   public int anchorX, maxColumn, visible, segmentA, segmentB, curHeight, nextHeight, lineY;
   public int startSize, startHeight, endSize, endHeight, startX, endX, endY, barSize, barGap;

   public GameState(LevelLoader levelLoader, Motorbike midlet) {
   }

   public final void configure(String title, int[] table, int speed, int bgColor, int top, int height, int width) {
      this.title = title;
      this.table = table;
      this.speed = speed;
      this.width = width;
      // width 176 gives 8, width 240 gives 10
      this.margin = width / 22;
      this.baseY = top + height;
      this.xsA = new int[MAX_HEIGHT + 1];
      this.xsC = new int[MAX_HEIGHT + 1];
      this.squareXs = new int[MAX_HEIGHT + 1];
      this.xsB = new int[2 * MAX_HEIGHT + 1];

      for(int h = 0; h <= 2 * MAX_HEIGHT; ++h) {
         this.xsB[h] = this.margin - 2 * h;
         if(h <= MAX_HEIGHT) {
            this.xsA[h] = this.margin + 2 * h;
            this.xsC[h] = width - this.margin - 2 * h;
            this.squareXs[h] = width / 2 + (width - 2 * this.margin - 4 * h) / 4;
         }
      }

      this.stageThresholds = timeline(STAGE_TICKS, STAGES);
      this.styleThresholds = timeline(STAGE_TICKS / 2, STAGES * 2);
      this.progressMarks = timeline(speed * 30, STAGE_TICKS * STAGES / 30 + 1);
   }

   /**
    * style is the fans' first style; the style sequence alternates it with the other one.
    */
   public final void setColors(int style, int oddR, int oddG, int oddB, int evenR, int evenG, int evenB) {
      this.style = style;
      this.oddR = oddR;
      this.oddG = oddG;
      this.oddB = oddB;
      this.evenR = evenR;
      this.evenG = evenG;
      this.evenB = evenB;
      this.styleSequence = new int[this.styleThresholds.length];
      for(int i = 0; i < this.styleSequence.length; ++i) {
         this.styleSequence[i] = i % 2 == 0 ? style : 3 - style;
      }
   }

   public final void setBands(int r1, int g1, int b1, int r2, int g2, int b2) {
      this.band1 = r1 << 16 | g1 << 8 | b1;
      this.band2 = r2 << 16 | g2 << 8 | b2;
   }

   public final String[] buildTexts() {
      return new String[]{this.title, "VELOCIDAD " + this.speed};
   }

   /**
    * One tick: time and progress advance, and the columns move on through the level's table.
    */
   public final void step() {
      ++this.stageTimer;
      this.progress += this.speed;
      int first = this.progress / COLUMN_PROGRESS;
      for(int column = 1; column <= 6; ++column) {
         this.heights[column] = this.table[(first + column) % this.table.length];
      }
   }

   public final void release() {
      this.table = null;
      this.xsA = null;
      this.xsB = null;
      this.xsC = null;
      this.squareXs = null;
   }

   // count marks step apart, then one that is never passed
   private static int[] timeline(int step, int count) {
      int[] marks = new int[count + 1];
      for(int i = 0; i < count; ++i) {
         marks[i] = (i + 1) * step;
      }

      marks[count] = Integer.MAX_VALUE;
      return marks;
   }
}
