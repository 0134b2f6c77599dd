import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's canvas and controller. Its thread shows the splash, the menus, the pages and the
 * races, one tick at a time, drawing into the canvas's off-screen buffer so that what a screen
 * drew once stays until it is drawn over.
 */
public final class MainScreen extends GameCanvas implements Runnable {
   private static final long TICK_MS = 50L;
   private static final long PAGE_MS = 5000L;
   private static final int[] PAGE_COLOR = {0, 0, 64};
   // Game steps below RACING are the race's intro, INTRO_TICKS ticks each
   private static final int RACING = 5;
   private static final int INTRO_TICKS = 10;
   private static final int LAST_LEVEL = 11;
   // afterBanner: no banner shows, or the paused race's menu follows it
   private static final byte NO_BANNER = -1;
   private static final byte PAUSE_MENU = 0;

   public static int screenWidth = 0;
   public static int screenHeight = 0;
   public static int centerX = 0;
   public static int centerY = 0;

   public boolean running = false;
   public boolean modeSelectEnabled = false;
   public boolean newCompetition = false;

   private Motorbike midlet = null;
   private Thread thread = null;
   private Graphics graphics = null;
   private BitmapFont font = null;
   private BitmapFont smallFont = null;
   private int pendingKey = 0;
   private boolean pauseRequested = false;
   private boolean keysLocked = false;

   MainMenu menu = null;
   TimedBanner banner = null;
   // The screen set when the banner ends: the splash leads to the main menu
   byte afterBanner = 1;

   LevelLoader levelLoader = null;
   private GraphPainter graphPainter = null;
   private GraphPainter2 graphPainter2 = null;
   private HudBarPainter hudBarPainter = null;
   private String[] texts = null;
   // The race shows and is not paused
   boolean racing = false;
   private byte gameMode = 0;
   private int gameStep = 0;
   private int introTicks = 0;
   int competitionLevel = 0;

   public MainScreen(Motorbike midlet) {
      super(false);
      this.midlet = midlet;
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      centerX = screenWidth / 2;
      centerY = screenHeight / 2;
      this.graphics = this.getGraphics();
      this.font = new BitmapFont(Font.SIZE_MEDIUM, 0xFFFFFF);
      this.smallFont = new BitmapFont(Font.SIZE_SMALL, 0xC0C0C0);
      this.banner = new TimedBanner("/Splash", 3000L, new int[]{0, 0, 0}, true);
      this.running = true;
      this.thread = new Thread(this);
      this.thread.start();
   }

   /**
    * The right soft key (-7) stays itself, so that menus can back out with it; every other key is
    * its game action.
    */
   public static int mapKey(int gameAction, int keyCode) {
      return keyCode == -7 ? -7 : gameAction;
   }

   public final void run() {
      while(this.running) {
         long start = System.currentTimeMillis();
         this.tick();
         this.flushGraphics();
         long wait = TICK_MS - (System.currentTimeMillis() - start);
         if(wait > 0L) {
            try {
               Thread.sleep(wait);
            } catch (InterruptedException e) {
            }
         }
      }
   }

   /**
    * Stops the game loop; from another thread, waits for it to end.
    */
   public final void shutdown() {
      this.running = false;
      if(Thread.currentThread() != this.thread) {
         try {
            this.thread.join();
         } catch (InterruptedException e) {
         }
      }
   }

   protected final void keyPressed(int keyCode) {
      this.pendingKey = keyCode;
   }

   /**
    * The platform's pause: the race, if one is on, pauses at the next tick.
    */
   public final void pauseGame() {
      this.pauseRequested = true;
   }

   /**
    * One tick: the key pressed since the last one, then the banner, the menu or the race.
    */
   final void tick() {
      int key = this.pendingKey;
      this.pendingKey = 0;
      if(key != 0) {
         this.handleKey(key);
      }

      if(this.pauseRequested) {
         this.pauseRequested = false;
         this.pauseRace();
      }

      if(this.afterBanner != NO_BANNER) {
         this.banner.updateTimers();
         if(this.banner.expired) {
            byte next = this.afterBanner;
            this.afterBanner = NO_BANNER;
            if(next == PAUSE_MENU) {
               this.showMenu((byte)1);
            } else {
               this.setScreen(next);
            }
         }
      } else if(this.menu != null) {
         this.menu.update();
      } else if(this.racing) {
         this.raceTick(this.graphics);
      }

      if(this.afterBanner != NO_BANNER) {
         this.banner.paint(this.graphics);
      } else if(this.menu != null) {
         this.menu.paint(this.graphics);
      }
   }

   private void handleKey(int key) {
      int action = this.getGameAction(key);
      if(this.afterBanner != NO_BANNER) {
         this.banner.onKey(action);
      } else if(this.menu != null) {
         if(!this.keysLocked) {
            this.menu.keyPressed(action, key);
         }
      } else if(this.racing) {
         GameState gameState = this.levelLoader.gameState;
         if(mapKey(action, key) == -7 || key == KEY_NUM0) {
            this.pauseRace();
         } else if(action == FIRE) {
            gameState.statusFlags[2] = 1;
         } else if(action == RIGHT) {
            gameState.keyState[3] = 1;
         } else if(action > 0 && action < gameState.keyState.length) {
            gameState.keyState[action] = 1;
         }
      }
   }

   /**
    * The chosen item slides out; no key reaches the menu until the next screen.
    */
   public final void confirmSelection() {
      this.keysLocked = true;
   }

   public final void setScreen(byte screen) {
      switch(screen) {
      case 1:
         this.showMenu((byte)0);
         break;
      case 2:
         this.startRace((byte)3, 0);
         break;
      case 3:
         // The main menu leads to the competition menu, which leads to the race
         if(this.menu != null && this.menu.menuType == 2) {
            this.startRace((byte)4, this.competitionLevel);
         } else {
            this.showMenu((byte)2);
         }
         break;
      case 4:
      case 5:
         this.closeMenu();
         this.racing = true;
         break;
      case 6:
         this.showPage("/Sonido", (byte)10);
         break;
      case 7:
         this.showPage("/Dificultad", (byte)10);
         break;
      case 8:
         this.showPage("/AcercaDe", (byte)1);
         break;
      case 9:
         this.showPage("/Instrucciones", (byte)1);
         break;
      case 10:
         this.showMenu((byte)3);
      }
   }

   /**
    * Pages 21 (sound) and 20 (instructions) show over the paused race; -1 ends the race.
    */
   public final void showScreen(byte screen, byte unused) {
      if(screen == 21) {
         this.showPage("/Sonido", PAUSE_MENU);
      } else if(screen == 20) {
         this.showPage("/Instrucciones", PAUSE_MENU);
      } else {
         this.endRace();
      }
   }

   private void showPage(String path, byte after) {
      this.closeMenu();
      this.banner.show(path, PAGE_MS, PAGE_COLOR, true);
      this.afterBanner = after;
   }

   private void showMenu(byte menuType) {
      this.closeMenu();
      int itemCount = menuType == 0 ? LevelData.mainMenuTexts.length : (menuType == 1 ? LevelData.pauseMenuTexts.length : 3);
      this.menu = new MainMenu(this, this.font, this.smallFont, (byte)itemCount, (byte)0, menuType);
      this.menu.load();
      this.menu.show();
      this.keysLocked = false;
   }

   private void closeMenu() {
      if(this.menu != null) {
         this.menu.unload();
         this.menu = null;
      }
   }

   public final boolean isGameRunning() {
      return this.levelLoader != null && this.levelLoader.gameState != null;
   }

   public final int getGameStep() {
      return this.gameStep;
   }

   public final int getGameMode() {
      return this.gameMode;
   }

   public final void resetCompetition() {
      this.competitionLevel = 0;
   }

   private void startRace(byte mode, int level) {
      this.closeMenu();
      if(this.levelLoader == null) {
         this.levelLoader = new LevelLoader(this.midlet, mode);
      } else {
         this.levelLoader.resetState();
      }

      this.gameMode = mode;
      this.texts = this.levelLoader.loadLevel(level);
      GameState gameState = this.levelLoader.gameState;
      this.graphPainter = new GraphPainter(gameState);
      this.graphPainter2 = new GraphPainter2(gameState);
      this.hudBarPainter = new HudBarPainter(gameState);
      this.gameStep = 0;
      this.introTicks = 0;
      this.racing = true;
   }

   private void pauseRace() {
      if(this.racing && this.gameStep == RACING) {
         this.racing = false;
         this.showMenu((byte)1);
      }
   }

   private void endRace() {
      if(this.isGameRunning()) {
         this.levelLoader.clearBackdrop();
         this.levelLoader.dispose();
      }

      this.racing = false;
      this.gameMode = 0;
      this.gameStep = 0;
   }

   /**
    * The intro shows the level's texts; then each tick the level moves on and the painters draw it.
    * The race is over when the stage table reaches its last entry.
    */
   private void raceTick(Graphics g) {
      GameState gameState = this.levelLoader.gameState;
      if(this.gameStep == RACING) {
         this.levelLoader.update();
      }

      g.setColor(this.levelLoader.bgColor);
      g.fillRect(0, 0, screenWidth, screenHeight);
      if(this.levelLoader.backdrop != null) {
         this.levelLoader.backdrop.draw(g, 0, 0);
      }

      if(this.gameStep < RACING) {
         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
         g.setColor(gameState.band1);
         g.drawString(this.texts[0], centerX, centerY - 30, Graphics.HCENTER | Graphics.TOP);
         g.setColor(gameState.band2);
         g.drawString(this.texts[1], centerX, centerY, Graphics.HCENTER | Graphics.TOP);
         if(++this.introTicks % INTRO_TICKS == 0) {
            ++this.gameStep;
         }
         return;
      }

      this.graphPainter.paint(g);
      this.graphPainter2.paint(g);
      this.hudBarPainter.paint(g);
      for(int k = 0; k < gameState.keyState.length; ++k) {
         gameState.keyState[k] = 0;
      }
      gameState.statusFlags[2] = 0;

      if(gameState.stageIndex == gameState.stageThresholds.length - 1) {
         byte mode = this.gameMode;
         this.endRace();
         if(mode == 4 && this.competitionLevel < LAST_LEVEL) {
            this.startRace(mode, ++this.competitionLevel);
         } else {
            if(mode == 4) {
               this.resetCompetition();
            }
            this.setScreen((byte)1);
         }
      }
   }
}
