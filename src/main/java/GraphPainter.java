/*
 * Draws six columns in a ring as fans of lines, while also stepping a mode state machine kept in
 * the shared GameState. Each paint call first moves to the next style stage once stageTimer passes
 * its threshold. It then applies key-driven mode changes from keyState and records the tallest
 * column. Only from mode 2 upward does it draw anything. Column heights index the x lookup tables
 * xsA or xsC, chosen by style, and most intermediate values are written back into GameState
 * fields.
 */
import javax.microedition.lcdui.Graphics;

public final class GraphPainter {
   private GameState game;

   public GraphPainter(GameState gameState) {
      this.game = gameState;
   }

   public final void paint(Graphics graphics) {
      // Advance to the next style stage once its time threshold is passed
      if(this.game.stageTimer > this.game.styleThresholds[this.game.styleIndex]) {
         // The index moves at most once per call, so if stageTimer passes several thresholds at
         // once, the later ones are handled on later calls.
         ++this.game.styleIndex;
         if(this.game.mode == 0) {
            this.game.mode = 1;
            // Style comes from the already incremented index, so passing threshold 0 selects
            // styleSequence[1].
            this.game.style = this.game.styleSequence[this.game.styleIndex];
         } else {
            this.game.mode = 6;
         }
      }

      // The else-if keeps a single key 1 press from moving mode 1 straight to 3 in one call.
      if(this.game.mode == 1 && this.game.keyState[1] == 1) {
         this.game.mode = 2;
      } else if(this.game.mode == 2 && this.game.keyState[1] == 1) {
         this.game.mode = 3;
      }

      // These checks are separate ifs, so with keys 1, 2 and 3 all set, mode 2 can reach 5 within
      // one call.
      if(this.game.mode == 3 && this.game.keyState[2] == 1) {
         this.game.mode = 4;
      }

      if(this.game.mode == 4 && this.game.keyState[3] == 1) {
         this.game.mode = 5;
      }

      if(this.game.mode == 6 && this.game.keyState[6] == 1) {
         this.game.mode = 7;
      } else if(this.game.mode == 7 && this.game.keyState[6] == 1) {
         this.game.mode = 0;
      }

      // anchorX serves as the running maximum for the search below and is set again from a lookup
      // table before any line is drawn.
      this.game.anchorX = 0;

      // Find the tallest column
      int column;
      // Only indices 1 to 6 are read. The strict > keeps the first of equally tall columns, and if
      // no height is above 0, maxColumn keeps its value from an earlier call.
      for(column = 1; column <= 6; ++column) {
         if(this.game.heights[column] > this.game.anchorX) {
            this.game.maxColumn = column;
            this.game.anchorX = this.game.heights[column];
         }
      }

      if(this.game.mode >= 2) {
         for(column = 1; column <= 6; ++column) {
            this.game.visible = 0;
            // Mode 2 shows columns at least as tall as column 1, and modes 3 to 6 show every
            // column. Mode 7 shows columns shorter than column 6 plus the tallest one, and any
            // other mode shows none.
            if(this.game.mode == 2 && this.game.heights[column] >= this.game.heights[1]) {
               this.game.visible = 1;
            }

            if(this.game.mode == 3 || this.game.mode == 4 || this.game.mode == 5 || this.game.mode == 6) {
               this.game.visible = 1;
            }

            if(this.game.mode == 7 && (this.game.heights[column] < this.game.heights[6] || column == this.game.maxColumn)) {
               this.game.visible = 1;
            }

            int height;
            if(this.game.visible == 1) {
               if(column == 1 || column == 3 || column == 5) {
                  graphics.setColor(this.game.oddR, this.game.oddG, this.game.oddB);
               }

               if(column == 2 || column == 4 || column == 6) {
                  graphics.setColor(this.game.evenR, this.game.evenG, this.game.evenB);
               }

               height = this.game.heights[column];
               // Taller columns get shorter segments: with width 240, margin 10 and height 20,
               // (240 - 20 - 80) / 10 gives 14.
               this.game.segmentA = this.game.width - this.game.margin * 2 - height * 4;
               this.game.segmentA /= 10;
               this.game.curHeight = height;
               // The last column connects back to the first one
               if(column + 1 < 7) {
                  height = this.game.heights[column + 1];
               }

               if(column + 1 == 7) {
                  height = this.game.heights[1];
               }

               this.game.segmentB = this.game.width - this.game.margin * 2 - height * 4;
               this.game.segmentB /= 10;
               this.game.nextHeight = height;
               if(this.game.mode == 2) {
                  this.game.visible = 0;
               }

               // Only pairs where the next column is taller are drawn; equal or falling pairs draw
               // nothing.
               if(this.game.curHeight < this.game.nextHeight) {
                  if(this.game.style == 1) {
                     // The current and next heights index xsA or xsC directly, so every height
                     // must be a valid index there.
                     this.game.anchorX = this.game.xsA[this.game.curHeight];
                  }

                  if(this.game.style == 2) {
                     this.game.anchorX = this.game.xsC[this.game.curHeight];
                  }

                  this.game.visible = 1;
                  if(this.game.visible == 1) {
                     int offset;
                     if(this.game.style == 1) {
                        offset = 0;

                        // The loop runs segmentA + 1 times and lifts the left end one pixel each
                        // pass. The right end rises too but is clamped segmentB above the next
                        // column's base, so with segmentA 14 and segmentB 12 the last three lines
                        // share one right end point.
                        for(height = this.game.baseY - this.game.curHeight; height >= this.game.baseY - this.game.curHeight - this.game.segmentA; --height) {
                           this.game.lineY = this.game.baseY - this.game.nextHeight - offset;
                           if(this.game.lineY < this.game.baseY - this.game.nextHeight - this.game.segmentB) {
                              this.game.lineY = this.game.baseY - this.game.nextHeight - this.game.segmentB;
                           }

                           graphics.drawLine(this.game.anchorX, this.game.baseY - this.game.curHeight - offset, this.game.xsA[this.game.nextHeight], this.game.lineY);
                           ++offset;
                        }
                     }

                     if(this.game.style == 2) {
                        offset = 0;

                        for(height = this.game.baseY - this.game.curHeight; height >= this.game.baseY - this.game.curHeight - this.game.segmentA; --height) {
                           this.game.lineY = this.game.baseY - this.game.nextHeight - offset;
                           if(this.game.lineY < this.game.baseY - this.game.nextHeight - this.game.segmentB) {
                              this.game.lineY = this.game.baseY - this.game.nextHeight - this.game.segmentB;
                           }

                           graphics.drawLine(this.game.anchorX, this.game.baseY - this.game.curHeight - offset, this.game.xsC[this.game.nextHeight], this.game.lineY);
                           ++offset;
                        }
                     }
                  }
               }
            }
         }
      }

   }
}
