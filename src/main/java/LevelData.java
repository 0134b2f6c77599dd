/**
 * The menus' texts and the tables of levels 0 to 11. Each level's own table lists its column
 * heights, 0 to 22, in the order they pass.
 */
public final class LevelData {
   // Item 0 is the disabled heading
   public static final String[] mainMenuTexts = {"MENU PRINCIPAL", "CONTRARELOJ", "COMPETICION", "OPCIONES", "INSTRUCCIONES", "ACERCA DE", "SALIR"};
   /**
    * MainScreen.showMenu sizes the pause menu, type 1, from this array's length, so its item count
    * follows the array.
    */
   public static final String[] pauseMenuTexts = {"CONTINUAR", "SONIDO", "INSTRUCCIONES", "MENU PRINCIPAL"};
   /**
    * showMenu gives every menu type other than 0 and 1 a fixed three items, so this array and
    * configMenuTexts must each keep exactly three entries.
    */
   public static final String[] competitionMenuTexts = {"CONTINUAR", "NUEVA COMPETICION", "MENU PRINCIPAL"};
   public static final String[] configMenuTexts = {"SONIDO", "DIFICULTAD", "MENU PRINCIPAL"};

   /**
    * The arrays from here on are parallel and indexed by level, 0 to 11. A competition runs them
    * in order up to MainScreen's LAST_LEVEL.
    */
   public static final String[] titles = {"CIRCUITO 1", "CIRCUITO 2", "CIRCUITO 3", "CIRCUITO 4", "CIRCUITO 5", "CIRCUITO 6", "CIRCUITO 7", "CIRCUITO 8", "CIRCUITO 9", "CIRCUITO 10", "CIRCUITO 11", "CIRCUITO 12"};
   /**
    * Once given to GameState.configure, a speed is added to progress each tick, and a new column
    * comes in every 60 of progress. Level 0 at speed 4 therefore moves one column every 15 ticks,
    * and level 11 at speed 10 moves one every 6.
    */
   public static final int[] speeds = {4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10};
   public static final int[] bgColors = {0x304830, 0x485830, 0x204020, 0x305020, 0x404040, 0x584028, 0x283848, 0x203030, 0x605020, 0x402810, 0x405068, 0x504038};
   /**
    * GameState.configure sets the base line at top plus height, which gives 280 for the 220
    * entries and 270 for the 210 entries.
    */
   public static final int[] tops = {60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60};
   public static final int[] heights = {220, 210, 220, 210, 220, 210, 220, 210, 220, 210, 220, 210};
   public static final int[] widths = {240, 176, 240, 176, 240, 176, 240, 176, 240, 176, 240, 176};
   public static final String[] images = {"/Fondo1", "/Fondo2", "/Fondo3", "/Fondo4", "/Fondo1", "/Fondo2", "/Fondo3", "/Fondo4", "/Fondo1", "/Fondo2", "/Fondo3", "/Fondo4"};

   /**
    * Each of these twelve tables has one entry per level, and every entry lies from 0 to 22, the
    * range GameState.MAX_HEIGHT bounds.
    */
   public static final int[] gaps = {2, 6, 10, 14, 18, 22, 16, 8, 4, 12, 20, 0};
   public static final int[] spans = {0, 4, 8, 12, 16, 20, 22, 14, 6, 10, 18, 2};
   public static final int[] pitches = {5, 9, 13, 17, 21, 11, 3, 15, 19, 7, 1, 22};
   public static final int[] offsets = {10, 2, 14, 6, 18, 22, 4, 16, 8, 20, 12, 0};
   public static final int[] steps = {1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 22};
   public static final int[] limits = {22, 18, 14, 10, 6, 2, 4, 8, 12, 16, 20, 0};
   public static final int[] ranges = {3, 12, 21, 8, 17, 4, 13, 22, 9, 18, 5, 0};
   public static final int[] densities = {6, 0, 12, 18, 2, 22, 8, 14, 20, 4, 10, 16};
   public static final int[] lengths = {11, 15, 19, 22, 1, 5, 9, 13, 17, 21, 3, 7};
   public static final int[] counts = {20, 16, 12, 8, 4, 0, 22, 18, 14, 10, 6, 2};
   public static final int[] weights = {7, 14, 21, 6, 13, 20, 5, 12, 19, 4, 11, 22};
   public static final int[] extras = {0, 22, 2, 20, 4, 18, 6, 16, 8, 14, 10, 12};
}
