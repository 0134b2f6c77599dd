/*
 * Starts the Motorbike MIDlet once in a headless MicroEmulator host, then gives most tests a fresh
 * MainScreen whose game-loop thread is already stopped, so only the test thread calls tick. Keys
 * go in through keyPressed, and each one takes effect in the tick that press runs. Menus and
 * banners time themselves by the clock, so run and choose tick against System.currentTimeMillis
 * with short sleeps. Race logic counts ticks, so the race tests use plain tick loops. The last
 * tests load levels directly and read back the pixels the painters leave on an off-screen image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a display, then drives MainScreen by its keys and
 * ticks, each test on a screen of its own whose game-loop thread is stopped.
 */
public class MotorbikeTest {
   // The key codes MicroEmulator's device gives
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7, ZERO = 48;

   /**
    * Captured by startHost from the MIDlet's own screen before its loop is stopped, because
    * shutdown clears running.
    */
   static MainScreen started;
   static boolean startedRunning;
   static boolean startedOnSplash;

   @BeforeClass
   public static void startHost() throws Exception {
      // Returns when a screen was already captured, so the emulator host starts only once.
      if(started != null) {
         return;
      }
      // A resizable 240 by 320 device loads the MIDlet through the system class loader, so the
      // test sees the same classes and statics as the MIDlet.
      Headless.main(new String[]{"--resizableDevice", "240", "320", "--appclassloader", "system", "Motorbike"});
      // Polls up to 100 times at 20 ms each, about two seconds, until the MIDlet has made its
      // screen current.
      for(int i = 0; i < 100 && Display.getDisplay(Motorbike.instance).getCurrent() == null; ++i) {
         Thread.sleep(20);
      }
      started = (MainScreen)Display.getDisplay(Motorbike.instance).getCurrent();
      startedRunning = started.running;
      startedOnSplash = started.afterBanner == 1 && started.menu == null;
      started.shutdown();
   }

   static MainScreen fresh() {
      // The constructor starts a game-loop thread, and shutdown stops and joins it, so after this
      // only the test thread ticks the screen.
      MainScreen screen = new MainScreen(Motorbike.instance);
      screen.shutdown();
      return screen;
   }

   static MainScreen mainMenu() {
      MainScreen screen = fresh();
      // Fire on the splash ends the banner, and the same tick's expiry check opens the main menu.
      press(screen, FIRE);
      return screen;
   }

   static void press(MainScreen screen, int key) {
      // MainScreen holds a single pending key, so each key needs its own tick to be handled before
      // the next one overwrites it.
      screen.keyPressed(key);
      screen.tick();
   }

   /**
    * Ticks about every 10 ms until ms of clock time have passed, rather than a fixed number of
    * ticks, because menu timing runs on the clock.
    */
   static void run(MainScreen screen, long ms) throws InterruptedException {
      long end = System.currentTimeMillis() + ms;
      while(System.currentTimeMillis() < end) {
         screen.tick();
         Thread.sleep(10);
      }
   }

   /** Skips the shown menu's intro, moves the marker down downs times and chooses that item. */
   static void choose(MainScreen screen, int downs) throws InterruptedException {
      // The first fire skips the menu's intro, setting its phase to 1.
      press(screen, FIRE);
      for(int i = 0; i < downs; ++i) {
         press(screen, DOWN);
         // Each move of the marker gets 700 ms to settle before the next key.
         run(screen, 700);
      }
      // Choosing locks the menu's keys through confirmSelection, and the 700 ms wait lets the
      // slide-out end and the next screen open.
      press(screen, FIRE);
      run(screen, 700);
   }

   static void ticks(MainScreen screen, int count) {
      for(int i = 0; i < count; ++i) {
         screen.tick();
      }
   }

   static MainScreen timeTrial() throws InterruptedException {
      MainScreen screen = mainMenu();
      // With no moves, the marker stays on CONTRARELOJ, the first item below the heading, which
      // starts a mode 3 race at level 0.
      choose(screen, 0);
      tickUntilRacing(screen);
      return screen;
   }

   static void tickUntilRacing(MainScreen screen) {
      // The intro raises gameStep every 10 ticks until it reaches 5, so racing begins after 50
      // ticks; 100 ticks is only the cap.
      for(int i = 0; i < 100 && screen.getGameStep() < 5; ++i) {
         screen.tick();
      }
      assertEquals(5, screen.getGameStep());
   }

   static void assertMenu(MainScreen screen, int menuType) {
      assertNotNull(screen.menu);
      assertEquals(menuType, screen.menu.menuType);
   }

   // --- start, splash, main menu

   @Test
   public void startBuildsTheGameScreenThroughTheAdStandIn() {
      // These values were captured in startHost, and the size matches the device it asked for.
      assertTrue(VservManager.startMainApp);
      assertTrue(startedRunning);
      assertTrue(startedOnSplash);
      assertEquals(240, MainScreen.screenWidth);
      assertEquals(320, MainScreen.screenHeight);
   }

   @Test
   public void splashGivesWayToTheMainMenuOnFireOrWhenExpired() throws Exception {
      MainScreen screen = fresh();
      // A key other than fire leaves the splash on screen.
      press(screen, UP);
      assertNull(screen.menu);
      press(screen, FIRE);
      assertMenu(screen, 0);

      screen = fresh();
      // Runs longer than the splash's 3000 ms, so the splash expires on its own.
      run(screen, 3200);
      assertMenu(screen, 0);
   }

   @Test
   public void mainMenuIntroPlaysAndFireSkipsIt() throws Exception {
      MainScreen screen = mainMenu();
      // One second in, the intro is still playing; the loop then waits, up to about ten seconds of
      // ticks, for it to settle.
      run(screen, 1000);
      assertEquals(0, screen.menu.phase);
      for(int i = 0; i < 1000 && screen.menu.phase == 0; ++i) {
         run(screen, 10);
      }
      assertEquals(1, screen.menu.phase);

      screen = mainMenu();
      press(screen, FIRE);
      assertEquals(1, screen.menu.phase);

      // A menu loads again after it was unloaded
      screen.menu.unload();
      // This only checks that loading after an unload, followed by a tick, throws nothing.
      screen.menu.load();
      screen.tick();
   }

   @Test
   public void markerStopsBelowTheDisabledHeading() throws Exception {
      MainScreen screen = mainMenu();
      press(screen, FIRE);
      // Up from the top item does not move the marker onto the disabled heading, so fire still
      // chooses CONTRARELOJ.
      press(screen, UP);
      run(screen, 500);
      press(screen, FIRE);
      run(screen, 500);
      assertTrue(screen.racing);
      assertEquals(3, screen.getGameMode());
   }

   // --- menu items

   @Test
   public void mainMenuItemsLeadWhereTheyName() throws Exception {
      MainScreen screen = mainMenu();
      // One move down is COMPETICION, which opens menu type 2; two moves down is OPCIONES, which
      // opens type 3.
      choose(screen, 1);
      assertMenu(screen, 2);

      screen = mainMenu();
      choose(screen, 2);
      assertMenu(screen, 3);

      // INSTRUCCIONES and ACERCA DE show a page, and fire returns to the main menu
      for(int downs = 3; downs <= 4; ++downs) {
         screen = mainMenu();
         choose(screen, downs);
         // While a page shows, menu is null and afterBanner holds the screen to open next, here 1
         // for the main menu.
         assertNull(screen.menu);
         assertEquals(1, screen.afterBanner);
         press(screen, FIRE);
         assertMenu(screen, 0);
      }
   }

   @Test
   public void laterKeysDoNotBreakTheChosenSlideOut() throws Exception {
      MainScreen screen = mainMenu();
      press(screen, FIRE);
      // This second fire chooses the item; the down and fire that follow land while keys are
      // locked, so the time trial still starts.
      press(screen, FIRE);
      press(screen, DOWN);
      press(screen, FIRE);
      run(screen, 500);
      assertEquals(3, screen.getGameMode());
   }

   @Test
   public void competitionMenu() throws Exception {
      MainScreen screen = mainMenu();
      choose(screen, 1);
      // The back key, -7, returns from the competition menu to the main menu, and key 0 does the
      // same below.
      press(screen, BACK);
      assertMenu(screen, 0);
      choose(screen, 1);
      press(screen, ZERO);
      assertMenu(screen, 0);

      choose(screen, 1);
      // The third item, MENU PRINCIPAL.
      choose(screen, 2);
      assertMenu(screen, 0);

      // CONTINUAR starts the competition at competitionLevel, here 3, and level 3's background
      // colour shows which level loaded.
      screen.competitionLevel = 3;
      choose(screen, 1);
      choose(screen, 0);
      assertEquals(4, screen.getGameMode());
      assertEquals(LevelData.bgColors[3], screen.levelLoader.bgColor);

      screen = mainMenu();
      screen.competitionLevel = 3;
      choose(screen, 1);
      // NUEVA COMPETICION resets the level to 0 before the race starts.
      choose(screen, 1);
      assertEquals(0, screen.competitionLevel);
      assertEquals(LevelData.bgColors[0], screen.levelLoader.bgColor);
      assertEquals(4, screen.getGameMode());
   }

   @Test
   public void optionsMenu() throws Exception {
      MainScreen screen = mainMenu();
      choose(screen, 2);
      for(int downs = 0; downs <= 1; ++downs) {
         // SONIDO and DIFICULTAD show pages whose afterBanner of 10 brings back the options menu,
         // type 3.
         choose(screen, downs);
         assertEquals(10, screen.afterBanner);
         press(screen, FIRE);
         assertMenu(screen, 3);
      }
      press(screen, BACK);
      assertMenu(screen, 0);
      choose(screen, 2);
      choose(screen, 2);
      assertMenu(screen, 0);
   }

   @Test
   public void exitStopsTheLoopAndEndsTheMidlet() throws Exception {
      MainScreen screen = mainMenu();
      // fresh stopped the loop, so running is set back to true to show that SALIR clears it.
      screen.running = true;
      // Five moves down from CONTRARELOJ reach SALIR, the last item.
      choose(screen, 5);
      assertFalse(screen.running);
      // The MIDlet's context is gone once it has been destroyed.
      assertNull(MIDletBridge.getMIDletContext(Motorbike.instance));
   }

   // --- the race

   @Test
   public void timeTrialRacesToTheLastStageThenShowsTheMainMenu() throws Exception {
      MainScreen screen = timeTrial();
      assertTrue(screen.isGameRunning());
      GameState gameState = screen.levelLoader.gameState;
      // The race lasts 4 stages of 80 ticks, 320 ticks after the intro, so 1000 ticks bound the
      // loop. The main menu appears when stageIndex reaches the stage table's last mark, which is
      // never passed.
      for(int i = 0; i < 1000 && screen.menu == null; ++i) {
         screen.tick();
      }
      assertEquals(gameState.stageThresholds.length - 1, gameState.stageIndex);
      assertMenu(screen, 0);
      assertFalse(screen.isGameRunning());
      assertEquals(0, screen.getGameMode());
   }

   @Test
   public void competitionGoesOnThroughLevelElevenThenShowsTheMainMenu() throws Exception {
      MainScreen screen = mainMenu();
      // The level 10 race ends in startRace for level 11, which is found by its background colour;
      // after level 11, the competition resets to 0.
      screen.competitionLevel = 10;
      choose(screen, 1);
      choose(screen, 0);
      for(int i = 0; i < 1000 && screen.levelLoader.bgColor != LevelData.bgColors[11]; ++i) {
         screen.tick();
      }
      assertEquals(4, screen.getGameMode());
      assertEquals(11, screen.competitionLevel);
      for(int i = 0; i < 1000 && screen.menu == null; ++i) {
         screen.tick();
      }
      assertMenu(screen, 0);
      assertEquals(0, screen.competitionLevel);
   }

   @Test
   public void raceKeysDriveThePainters() throws Exception {
      MainScreen screen = timeTrial();
      GameState gameState = screen.levelLoader.gameState;
      ticks(screen, 45);
      assertEquals(1, gameState.mode);
      assertEquals(1, gameState.flagState);
      // Each press sets a key flag that raceTick clears after the painters draw, so every key
      // counts for exactly one tick.
      press(screen, FIRE);
      assertEquals(5, gameState.flagState);
      press(screen, UP);
      press(screen, UP);
      press(screen, LEFT);
      // Right is stored in keyState[3] rather than at its game action 5. Fire goes to
      // statusFlags[2] because its game action, 8, lies past keyState's seven slots.
      press(screen, RIGHT);
      assertEquals(5, gameState.mode);
      ticks(screen, 40);
      assertEquals(6, gameState.mode);
      assertEquals(1, gameState.phase);
      press(screen, DOWN);
      assertEquals(7, gameState.mode);
      press(screen, UP);
      assertEquals(5, gameState.phase);
   }

   @Test
   public void pauseMenu() throws Exception {
      MainScreen screen = timeTrial();
      int stageTimer = screen.levelLoader.gameState.stageTimer;
      press(screen, BACK);
      assertMenu(screen, 1);
      // While the pause menu shows, tick updates the menu and never reaches raceTick, so the stage
      // timer stands still.
      run(screen, 200);
      assertEquals(stageTimer, screen.levelLoader.gameState.stageTimer);

      // CONTINUAR, and the back key, resume the race
      choose(screen, 0);
      assertTrue(screen.racing);
      assertEquals(3, screen.getGameMode());
      // Key 0 pauses the race just as the back key does.
      press(screen, ZERO);
      press(screen, BACK);
      assertTrue(screen.racing);

      // SONIDO and INSTRUCCIONES show over the race and return to the pause menu
      for(int downs = 1; downs <= 2; ++downs) {
         press(screen, BACK);
         choose(screen, downs);
         // An afterBanner of 0 leads back to the pause menu, and the race's state stays loaded
         // under the page.
         assertEquals(0, screen.afterBanner);
         assertTrue(screen.isGameRunning());
         press(screen, FIRE);
         assertMenu(screen, 1);
         choose(screen, 0);
      }

      press(screen, BACK);
      // MENU PRINCIPAL ends the race and frees the level.
      choose(screen, 3);
      assertMenu(screen, 0);
      assertFalse(screen.isGameRunning());
   }

   @Test
   public void platformPauseOpensThePauseMenuInARace() throws Exception {
      // Uses the MIDlet's own screen, whose loop startHost stopped.
      MainScreen screen = started;
      press(screen, FIRE);
      // Outside a race, the pause request is taken at the next tick and changes nothing, because
      // pauseRace acts only while racing at step 5.
      Motorbike.instance.pauseApp();
      screen.tick();
      assertMenu(screen, 0);
      choose(screen, 0);
      tickUntilRacing(screen);
      // In the race, the request opens the pause menu, type 1, at the next tick.
      Motorbike.instance.pauseApp();
      screen.tick();
      assertMenu(screen, 1);
   }

   // --- levels and painters

   @Test
   public void everyLevelLoadsAndRacesWithinItsTables() {
      Image image = Image.createImage(240, 320);
      for(int level = 0; level <= 11; ++level) {
         // Each level is driven through LevelLoader and the painters directly, without MainScreen,
         // onto a 240 by 320 off-screen image.
         LevelLoader loader = new LevelLoader(Motorbike.instance, (byte)4);
         String[] texts = loader.loadLevel(level);
         assertEquals(LevelData.titles[level], texts[0]);
         assertEquals(LevelData.bgColors[level], loader.bgColor);
         assertNotNull(loader.backdrop);
         GameState gameState = loader.gameState;
         GraphPainter graphPainter = new GraphPainter(gameState);
         GraphPainter2 graphPainter2 = new GraphPainter2(gameState);
         HudBarPainter hudBarPainter = new HudBarPainter(gameState);
         // Every key in turn, so that each mode and phase is reached
         for(int tick = 0; gameState.stageIndex < gameState.stageThresholds.length - 1; ++tick) {
            loader.update();
            // Cycles through the MIDP game actions up (1) and left (2), keyState[3] where right is
            // stored, and down (6), with fire's flag set on every fifth tick.
            gameState.keyState[new int[]{1, 2, 3, 6}[tick % 4]] = 1;
            gameState.statusFlags[2] = tick % 5 == 0 ? 1 : 0;
            graphPainter.paint(image.getGraphics());
            graphPainter2.paint(image.getGraphics());
            hudBarPainter.paint(image.getGraphics());
            // A fresh array clears the keys, just as raceTick does after painting.
            gameState.keyState = new int[7];
         }
         loader.clearBackdrop();
         assertNull(loader.backdrop);
      }
   }

   static GameState level(int level) {
      LevelLoader loader = new LevelLoader(Motorbike.instance, (byte)3);
      loader.loadLevel(level);
      return loader.gameState;
   }

   static Image blank() {
      Image image = Image.createImage(240, 320);
      Graphics graphics = image.getGraphics();
      // The 0x123456 background lets a probe tell an untouched pixel from a painted one.
      graphics.setColor(0x123456);
      graphics.fillRect(0, 0, 240, 320);
      return image;
   }

   static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // getRGB returns ARGB, and the mask drops the alpha byte.
      return rgb[0] & 0xFFFFFF;
   }

   @Test
   public void graphPainterFansRisingColumnsInTheOddColour() {
      GameState gameState = level(2);
      gameState.mode = 3;
      gameState.style = 1;
      // Column 1 is at 4 and the columns after it at 10. Since xsA[h] is margin + 2h, the probes
      // at heights 4 and 10 stand 12 pixels apart on one row, 4 above the base line.
      gameState.heights = new int[]{0, 4, 10, 10, 10, 10, 10};
      Image image = blank();
      new GraphPainter(gameState).paint(image.getGraphics());
      assertEquals(90 << 16 | 140 << 8 | 30, pixel(image, gameState.xsA[4], gameState.baseY - 4));
      assertEquals(0x123456, pixel(image, gameState.xsA[10], gameState.baseY - 4));
   }

   @Test
   public void graphPainter2DrawsTheSquareOnlyWhenTheEndColumnIsHigher() {
      GameState gameState = level(0);
      gameState.flagState = 5;
      gameState.heights[1] = 4;
      gameState.heights[2] = 12;
      Image image = blank();
      new GraphPainter2(gameState).paint(image.getGraphics());
      // For a 240-wide level with margin 10, squareXs[4] is 120 + (240 - 20 - 16) / 4 = 171, so
      // the probe sits at x 170, one pixel inside the square's right side.
      assertEquals(0xFFFFFF, pixel(image, gameState.squareXs[4] - 1, gameState.baseY - 4 - 1));

      // When the end column is no higher than the start column, the same pixel keeps the
      // background.
      gameState.heights[2] = 4;
      image = blank();
      new GraphPainter2(gameState).paint(image.getGraphics());
      assertEquals(0x123456, pixel(image, gameState.squareXs[4] - 1, gameState.baseY - 4 - 1));
   }

   @Test
   public void hudBarDrawsInPhaseFiveAboveTheLowerEnd() {
      GameState gameState = level(0);
      gameState.phase = 5;
      gameState.heights = new int[]{0, 20, 0, 0, 0, 0, 4};
      Image image = blank();
      new HudBarPainter(gameState).paint(image.getGraphics());
      // In phase 5, with column 6 at 4 and column 1 at 20, the bar is drawn at height 4, the lower
      // end.
      assertEquals(0x323232, pixel(image, gameState.xsA[4], gameState.baseY - 4 - 1));
   }
}
