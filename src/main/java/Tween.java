/**
 * Moves a value from one number to another over a time. After delay ms the value leaves from and
 * reaches to after duration ms more. ease 0 moves evenly; a higher ease starts faster and slows
 * down towards the end. Once endPercent of the duration has passed the value is at to and the
 * tween is finished.
 */
public final class Tween {
   private int from = 0;
   private int to = 0;
   private int duration = 0;
   private int delay = 0;
   private int ease = 0;
   private int endPercent = 100;
   private long startTime = 0L;

   public Tween(int from, int to, int duration, int ease, int endPercent) {
      this.start(from, to, duration, 0, ease, endPercent);
   }

   public final void setDelay(int delay) {
      this.delay = delay;
   }

   public final void start(int from, int to, int duration, int delay, int ease, int endPercent) {
      this.from = from;
      this.to = to;
      this.duration = duration;
      this.delay = delay;
      this.ease = ease;
      this.endPercent = endPercent;
      this.startTime = System.currentTimeMillis();
   }

   public final boolean isFinished() {
      return System.currentTimeMillis() - this.startTime >= this.delay + (long)this.duration * this.endPercent / 100;
   }

   public final int getValue() {
      long elapsed = System.currentTimeMillis() - this.startTime - this.delay;
      if(this.isFinished()) {
         return this.to;
      } else if(elapsed <= 0L) {
         return this.from;
      }

      // rest is the share of the way still to go, in thousandths, raised to the power ease + 1
      long left = 1000L - elapsed * 1000L / this.duration;
      long rest = left;
      for(int i = 0; i < this.ease; ++i) {
         rest = rest * left / 1000L;
      }

      return this.from + (int)((this.to - this.from) * (1000L - rest) / 1000L);
   }

   /**
    * Holds the value still at v until the next start.
    */
   public final void setValue(int v) {
      this.from = v;
      this.to = v;
   }
}
