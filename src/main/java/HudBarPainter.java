/*
 * Steps a phase state machine held in the shared GameState, driven by stage thresholds and
 * keyState. From phase 5 upward it draws a bar: two dark posts under a white-bordered black top.
 * The bar's position comes from the lower of columns 1 and 6, and the computed position and size
 * are stored back into GameState.
 */
import javax.microedition.lcdui.Graphics;

public final class HudBarPainter {
   private GameState game;

   public HudBarPainter(GameState gameState) {
      this.game = gameState;
   }

   public final void paint(Graphics graphics) {
      // Advance to the next stage once its time threshold is passed
      if(this.game.stageTimer > this.game.stageThresholds[this.game.stageIndex]) {
         ++this.game.stageIndex;
         // Passing a threshold moves phase 0 to 1, phase 4 back to 0, and any other phase to 6.
         if(this.game.phase == 0) {
            this.game.phase = 1;
         } else if(this.game.phase == 4) {
            this.game.phase = 0;
         } else {
            this.game.phase = 6;
         }
      }

      // These are separate ifs, so one key 1 press can carry phase 1 through 4 to 5 in the same
      // call. The else-if below keeps 4 and 5 from flipping twice in one call.
      if(this.game.phase == 1 && this.game.keyState[1] == 1) {
         this.game.phase = 4;
      }

      if(this.game.phase == 4 && this.game.keyState[1] == 1) {
         this.game.phase = 5;
      } else if(this.game.phase == 5 && this.game.keyState[1] == 1) {
         this.game.phase = 4;
      }

      if(this.game.phase == 6 && this.game.keyState[6] == 1) {
         this.game.phase = 0;
      }

      if(this.game.phase >= 5) {
         // When column 1 is not higher, curHeight is negative whenever heights[1] is under
         // MAX_HEIGHT: 5 below it gives -10, which reads xsB[10] and enlarges barSize by 40.
         if(this.game.heights[1] > this.game.heights[6]) {
            this.game.curHeight = this.game.heights[6];
            this.game.anchorX = this.game.xsA[this.game.curHeight];
            this.game.barSize = this.game.width - this.game.margin * 2 - this.game.curHeight * 4;
         } else {
            // Negative offset below the base line, mirrored into the second lookup table
            this.game.curHeight = this.game.heights[1] - GameState.MAX_HEIGHT;
            this.game.curHeight = this.game.curHeight * 2;
            this.game.anchorX = this.game.xsB[this.game.curHeight * -1];
            this.game.barSize = this.game.width - this.game.margin * 2 + this.game.curHeight * 4 * -1;
         }

         // With barSize 60 after halving, the posts are 4 wide, the top is 270 wide and 20 tall,
         // and barGap 2 leaves a white border. Below 30, barGap is 0 and the black fill covers all
         // the white.
         this.game.barSize /= 2;
         graphics.setColor(50, 50, 50);
         graphics.fillRect(this.game.anchorX, this.game.baseY - this.game.curHeight - this.game.barSize, this.game.barSize / 15, this.game.barSize);
         graphics.setColor(50, 50, 50);
         graphics.fillRect(this.game.anchorX + this.game.barSize * 4 + this.game.barSize / 5, this.game.baseY - this.game.curHeight - this.game.barSize, this.game.barSize / 15, this.game.barSize);
         graphics.setColor(255, 255, 255);
         graphics.fillRect(this.game.anchorX - this.game.barSize / 8, this.game.baseY - this.game.curHeight - this.game.barSize, this.game.barSize * 4 + this.game.barSize / 2, this.game.barSize / 3);
         graphics.setColor(0, 0, 0);
         this.game.barGap = this.game.barSize / 30;
         graphics.fillRect(this.game.anchorX - this.game.barSize / 8 + this.game.barGap, this.game.baseY - this.game.curHeight - this.game.barSize + this.game.barGap, this.game.barSize * 4 + this.game.barSize / 2 - this.game.barGap - this.game.barGap, this.game.barSize / 3 - this.game.barGap - this.game.barGap);
      }

   }
}
