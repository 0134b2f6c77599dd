/*
 * Builds, animates and drives a button menu whose texts, layout and actions depend on menuType (0
 * to 3). load() must run before update(), keyPressed() or paint(), and show() before paint() draws
 * anything. update() plays an intro that brings items into their slots one by one, last to first,
 * then follows selection slides (phase 2) and the exit slide after FIRE (phase 4). selectState()
 * then turns the chosen index into a controller screen change. paint() draws the static art once
 * and later repaints only clipped regions.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class MainMenu {



    private BitmapFont font = null;
    private BitmapFont smallFont = null;

    private byte              itemCount;
  private byte              selectedIndex;
   private MenuItem items[];
    /**
     * Set by show(); until then paint() draws nothing.
     */
    private boolean           visible = false;

    private Sprite    background;
    private Sprite    bigButton;
    private Sprite    helmet;
    private Sprite    logo1;
    private Sprite    logo2;
    private Sprite    logo3;
    private Sprite    discs[] = new Sprite[5];
    /**
     * Disc animation frame, advanced on each update() and wrapping from 4 to 0.
     */
    private int  discIndex    = 0;
    private MainScreen controller;

    /**
     * Intro sub-step: 0 waits one update, 1 is the vertical leg, 2 the horizontal leg, and 3 moves
     * on to the next item.
     */
    private byte animStep;
    private int  spacing;
    private int  offsetX;
    /**
     * 0 is the intro, 1 waits for input, 2 slides between items, and 4 is the exit slide after
     * FIRE. update(), paint() and keyPressed() all branch on it.
     */
    public byte phase;

    /**
     * -1 until selectState() records a screen change, then the chosen index. Every action in
     * selectState() runs only while it is still -1.
     */
    private byte state;

    private int   bgX;
    private int   bgY;
    private int   columnX;
    private int   animY;
    private int   textX;
    private int   textY;
    private int   helmetOffsetY;
    private int   discX;
    private int   discY;
    private int   logo1X;
    private int   logo1Y;
    private int   logo2X;
    private int   logo2Y;
    private int   logo3X;
    private int   logo3Y;
    /**
     * xAnimTop drives columnX and yAnimTop drives animY, the helmet row; the bottom pair drives
     * textX and textY.
     */
    private Tween    xAnimTop    = null;
    private Tween    yAnimTop    = null;
    private Tween    xAnimBottom = null;
    private Tween    yAnimBottom = null;
    /**
     * Item the intro is placing; it starts at the last item and counts down.
     */
    private byte lastIndex;
    // Per item: {x, y, x + half button width, y + text offset}
    private int  itemRects[][];
    private int  helmetX;

    /**
     * Offset from a button's top that centres one font line in it: button height 40 and font
     * height 14 give 20 - 7 = 13.
     */
    private int textOffset;

    /**
     * Background and logos are painted once; later frames repaint only the clipped parts that
     * change.
     */
    private boolean bgDrawn    = false;
    private boolean logo1Drawn = false;
    private boolean logo2Drawn = false;
    private boolean logo3Drawn = false;
    private int logo1Height = 0;
    private int logo2Height = 0;
    private int discHeight = 0;


    /**
     * Pixel offsets from the screen centre used by the layout in load().
     */
    private static final int UPPER_BUTTON = 80;
    private static final int DIST_LOGO1_2 = 160;
    private static final int DISC_OFFSET_X = 120;
    private static final int HELMET_OFFSET_X = 10;
    private static final int DIST_DISCS = 160;


    /**
     * Chooses texts, layout, navigation limits and the actions in selectState(); load() handles 0
     * to 3.
     */
    public byte menuType = 0;


    static Hashtable configHashTable;
  static MIDlet vservMidlet;
  /**
   * Static so the closing ad path runs at most once, even if exitGame() is entered again.
   */
  static boolean isEndInstanceRunning;


    /**
     * Only stores the arguments and zeroes the layout; nothing is loaded until load().
     */
    public MainMenu(MainScreen controller, BitmapFont font, BitmapFont smallFont, byte itemCount, byte selectedIndex, byte menuType) {
    spacing = 0;
    offsetX = 0;
    phase = 0;
    state = -1;
    bgX = 0;
    bgY = 0;
    columnX = 0;
    animY = 0;
    textX = 0;
    textY = 0;
    helmetOffsetY = 0;
    discX = 0;
    discY = 0;
    logo1X = 0;
    logo1Y = 0;
    logo2X = 0;
    logo2Y = 0;
    logo3X = 0;
    logo3Y = 0;
    xAnimTop = null;
    yAnimTop = null;
    xAnimBottom = null;
    yAnimBottom = null;
    lastIndex = 0;
    itemRects = null;
    helmetX = 0;
    textOffset = 0;
    bgDrawn = false;
    logo1Drawn = false;
    logo2Drawn = false;
    logo3Drawn = false;
    logo1Height = 0;
    logo2Height = 0;
    discHeight = 0;

    System.out.println("Construyo Menu");
    animStep    =0;
    this.controller = controller;

    this.font        = font;
    this.smallFont   =smallFont;

    this.itemCount     = itemCount;
    this.selectedIndex = selectedIndex;
    items     = null;

    this.menuType = menuType;
    }



  /**
   * Needs the fonts and MainScreen.centerX/centerY set. itemRects gets itemCount rows, but type 0
   * fills rows 0 to 6, type 1 rows 0 to 3, and types 2 and 3 rows 0 to 2. itemCount must therefore
   * be 7, 4 or 3 for these types, or a row read below fails.
   */
  public final void load() {
      int arr[];

    itemRects = new int[itemCount][4];

    background = ImageLoader.load("/FondoMenu",1,1);
    bigButton  = ImageLoader.load("/BotonGrande",2,1);
    helmet     = ImageLoader.load("/Casco",1,1);
    logo1      = ImageLoader.load("/SBK_1",1,1);
    logo2      = ImageLoader.load("/SBK_2",1,1);
    logo3      = ImageLoader.load("/SBK_3",1,1);

    discs = new Sprite[5];
    discs[0] = ImageLoader.load("/01_disco",1,1);
    discs[1] = ImageLoader.load("/02_disco",1,1);
    discs[2] = ImageLoader.load("/03_disco",1,1);
    discs[3] = ImageLoader.load("/04_disco",1,1);
    discs[4] = ImageLoader.load("/05_disco",1,1);

    logo1Height = logo1.height;
    logo2Height = logo2.height;
    discHeight  = discs[0].height;
    // Disc frames sit bottom-aligned DIST_DISCS below centre and 120 px left of it. logo1 and
    // logo2 stack down from 160 above centre, and logo3 ends 160 below centre.
    discX        = (MainScreen.centerX) - DISC_OFFSET_X;
    discY        = (MainScreen.centerY) + DIST_DISCS - discs[0].height;
    logo1X     = ((MainScreen.centerX) - (logo1.width/2));
    logo1Y     = ((MainScreen.centerY) - DIST_LOGO1_2);
    logo2X     = ((MainScreen.centerX) - (logo2.width/2));
    logo2Y     = ((MainScreen.centerY) - DIST_LOGO1_2 + logo1.height);
    logo3X     = ((MainScreen.centerX) - (logo3.width/2));
    logo3Y     =((MainScreen.centerY) + DIST_LOGO1_2 - logo3.height);
    bgX        = ((MainScreen.centerX) - (background.width/2));
    bgY        = ((MainScreen.centerY) - (background.height/2));

    // The top-left of the centred button, raised by UPPER_BUTTON
    int buttonX = ((MainScreen.centerX) - (bigButton.width/2) + 0);
    int buttonY = ((MainScreen.centerY) - (bigButton.height/2) - UPPER_BUTTON);

    int halfButtonWidth  = (bigButton.width/2);
    int halfButtonHeight = (bigButton.height/2);
    textOffset  = (halfButtonHeight - (font.getHeight()/2));
    // With offsetX still 0, all items share one x and stack 20 px apart. Item n of type 0 sits at
    // buttonY + 20*(n+1), so 20..140. Types 1 to 3 start one slot lower, at buttonY + 40.
    spacing = 20;

    if (menuType==0) {
      arr = new int[]{
          buttonX+offsetX,
          buttonY+spacing,
          buttonX+halfButtonWidth+offsetX,
          buttonY+textOffset+spacing
      };

      itemRects[0]=arr;

      arr = new int[]{
          buttonX+(offsetX*2),
          buttonY+(spacing*2),
          buttonX+halfButtonWidth+(offsetX*2),
          buttonY+textOffset+(spacing*2)
      };

      itemRects[1]=arr;

      arr = new int[]{
          buttonX+(offsetX*3),
          buttonY+(spacing*3),
          buttonX+halfButtonWidth+(offsetX*3),
          buttonY+textOffset+(spacing*3)
      };

      itemRects[2]=arr;

      arr = new int[]{
          buttonX+(offsetX*4),
          buttonY+(spacing*4),
          buttonX+halfButtonWidth+(offsetX*4),
          buttonY+textOffset+(spacing*4)
      };

      itemRects[3]=arr;

      arr = new int[]{
          buttonX+(offsetX*5),
          buttonY+(spacing*5),
          buttonX+halfButtonWidth+(offsetX*5),
          buttonY+textOffset+(spacing*5)
      };

      itemRects[4]=arr;

      arr = new int[]{
          buttonX+(offsetX*6),
          buttonY+(spacing*6),
          buttonX+halfButtonWidth+(offsetX*6),
          buttonY+textOffset+(spacing*6)
      };

      itemRects[5]=arr;

      arr = new int[]{
          buttonX+(offsetX*7),
          buttonY+(spacing*7),
          buttonX+halfButtonWidth+(offsetX*7),
          buttonY+textOffset+(spacing*7)
      };

      itemRects[6]=arr;

    } else {

     if (menuType==1) {

      arr = new int[]{
          buttonX+(offsetX*2),
          buttonY+(spacing*2),
          buttonX+halfButtonWidth+(offsetX*2),
          buttonY+textOffset+(spacing*2)
      };

      itemRects[0]=arr;

      arr = new int[]{
          buttonX+(offsetX*3),
          buttonY+(spacing*3),
          buttonX+halfButtonWidth+(offsetX*3),
          buttonY+textOffset+(spacing*3)
      };

      itemRects[1]=arr;

      arr = new int[]{
          buttonX+(offsetX*4),
          buttonY+(spacing*4),
          buttonX+halfButtonWidth+(offsetX*4),
          buttonY+textOffset+(spacing*4)
      };

      itemRects[2]=arr;

      arr = new int[]{
          buttonX+(offsetX*5),
          buttonY+(spacing*5),
          buttonX+halfButtonWidth+(offsetX*5),
          buttonY+textOffset+(spacing*5)
      };

      itemRects[3]=arr;

     } else {
      arr = new int[]{
          buttonX+(offsetX*2),
          buttonY+(spacing*2),
          buttonX+halfButtonWidth+(offsetX*2),
          buttonY+textOffset+(spacing*2)
      };

      itemRects[0]=arr;

      arr = new int[]{
          buttonX+(offsetX*3),
          buttonY+(spacing*3),
          buttonX+halfButtonWidth+(offsetX*3),
          buttonY+textOffset+(spacing*3)
      };

      itemRects[1]=arr;

      arr = new int[]{
          buttonX+(offsetX*4),
          buttonY+(spacing*4),
          buttonX+halfButtonWidth+(offsetX*4),
          buttonY+textOffset+(spacing*4)
      };

      itemRects[2]=arr;

     }

    }

    // The intro starts the helmet row at animY, one helmet height below the disc baseline,
    // underneath all item rows.
    columnX  = ((MainScreen.centerX) - (bigButton.width / 2));
    animY = ((MainScreen.centerY) + DIST_DISCS)+helmet.height;
    // The helmet sits left of the column by its own width plus 10 px.
    helmetX = columnX - helmet.width-HELMET_OFFSET_X;

    // The intro animation slides in from below towards the last item
    xAnimTop = new Tween(helmetX,itemRects[itemCount-1][0],400,5,99);
    xAnimTop.setDelay(30);
    yAnimTop = new Tween(animY ,itemRects[itemCount-1][1],400,0,99);

    // Text starts level with the middle of the helmet's start position.
    textY   = ((MainScreen.centerY) + DIST_DISCS-helmet.height/2 - (font.getHeight()/2));
    // Centres the helmet within a button's half height, as textOffset does for text.
    helmetOffsetY  = ((halfButtonHeight) - (helmet.height /2));
    // The text follows its own tween, ending on the last item's x + half width and text row.
    xAnimBottom = new Tween(helmetX,itemRects[itemCount-1][2],400,5,99);
    xAnimBottom.setDelay(30);
    yAnimBottom = new Tween(textY,itemRects[itemCount-1][3],400,0,99);


    items  = new MenuItem[itemCount];
    String options[] = null;

    // Texts come from LevelData by menuType, one per item.
    if (menuType ==0) {
      options = LevelData.mainMenuTexts;
    } else {
      if (menuType == 1) {
         options = LevelData.pauseMenuTexts;
      } else {
         if (menuType == 2) {
           options = LevelData.competitionMenuTexts;
         }
      else {
         if (menuType ==3) {
           options = LevelData.configMenuTexts;
         }
      }
      }
    }

    // Type 0's item 0 is disabled and every other item enabled. The last item starts in state 1,
    // the one the intro animates first, and lastIndex records it; the rest start in state 0.
    for(int i = 0; i< itemCount; i++) {
      items[i] = new MenuItem(bigButton,options[i],font,smallFont,(byte)Graphics.HCENTER);

      items[i].setBounds (itemRects[i]);

      if (i == 0 && menuType==0) {
        items[i].disable();
      } else {
        items[i].enable();

        if (i == itemCount-1) {
          items[i].setState((byte)1);

          lastIndex = (byte)i;
          continue;
        }
      }
      items[i].setState ((byte)0);
    }

    if (menuType==1 || menuType==2 || menuType==3) {
      items[0].enable();
    }

    // Type 0 starts on item 1 because item 0 is disabled and UP stops at 1; the other types start
    // on 0.
    this.selectedIndex = menuType==0 ? (byte)1 : 0;

    items[selectedIndex].select();
  }

  /**
   * Releases sprites, items and tweens. paint() then returns early through isCreated(), and
   * update() needs load() again before it runs, since it reads discs.length.
   */
  public final void unload() {

    background = null;
    bigButton  = null;
    helmet     = null;
    logo1      = null;
    logo2      = null;
    logo3      = null;

    for (int i=0; i < discs.length; i ++)
      discs[i] = null;

      discs = null;

    for (int i = 0 ; i < itemCount; i ++) {
      items[i] = null;
    }
    items = null;
    xAnimTop = null;
    yAnimTop = null;
    xAnimBottom = null;
    yAnimBottom = null;


    System.gc();
  }

  /**
   * Drops only the sprites and keeps items and tweens, so paint() stops at isCreated() until
   * load() runs.
   */
  public final void unloadSprites() {

    background = null;
    bigButton  = null;
    helmet     = null;
    logo1      = null;
    logo2      = null;
    logo3      = null;

    for (int i=0; i < discs.length; i ++)
      discs[i] = null;
      discs = null;

      System.gc();
    }

  public final void update() {

    // The disc frame advances on every call, so phase 1 does nothing else here.
    discIndex=(discIndex < (discs.length -1))?(discIndex+1):0;

    if (phase == 0) {
      switch (animStep) {
        case 0:
          animStep = 1;
          return;

        case 1:
          // Vertical leg: the helmet row and text row follow the y tweens while x is held beside
          // the disc column.
          if (yAnimTop.isFinished()) {
            animStep = 2;
            return;
          } else {
            animY     = yAnimTop.getValue();
            textY = yAnimBottom.getValue();

            columnX = (((MainScreen.centerX)-DISC_OFFSET_X)+helmet.width);
            textX = helmetX+(helmet.width /2);

            return;
          }

        case 2:
          // Horizontal leg: the item and its text slide onto their column with the x tweens.
          if (xAnimTop.isFinished()) {
            animStep = 3;
            return;
          } else {
            columnX=xAnimTop.getValue();

            textX = xAnimBottom.getValue();
            return;
          }

        case 3:
          // Either restarts the tweens for the next item and resets animStep to 0, or ends the
          // intro with phase 1.
          stepMenuAnimation();


      }
      return;
    }

    if (phase == 2) {
      // Selection slide: only the helmet row moves, textY follows it at textOffset, and phase
      // returns to 1 when the tween ends.
      if (yAnimTop.isFinished()) {
        phase = 1;
        return;

      } else {
        animY  = yAnimTop.getValue();
        textY = animY + textOffset;
        return;
      }

    }
    // Exit slide: each x tween is read until it finishes. Once both are done, selectState() acts
    // on selectedIndex, and it is called again on each later update while phase stays 4.
    if (phase == 4) {
      if (!xAnimTop.isFinished()) {
        columnX = xAnimTop.getValue();
      }

      if (!(xAnimBottom.isFinished())) {
        textX = xAnimBottom.getValue();
      }

      if (xAnimBottom.isFinished() && xAnimTop.isFinished()) {
        selectState(selectedIndex);
      }
    }
  }

  /**
   * Marks the placed item state 2 so paint() draws it in its slot. If an item above minIndex
   * remains, it puts the next one into state 1 and restarts all four tweens from the current
   * positions towards that item's rectangle. Type 0 stops at 1 so disabled item 0 is never
   * animated; with 7 items, lastIndex runs 6, 5, and so on down to 1.
   */
  private void stepMenuAnimation() {
    items[lastIndex].setState((byte)2);
    int minIndex = ((menuType==1) || (menuType==2) || (menuType==3)) ? 0 : 1;

    if (lastIndex > minIndex && phase == 0) {

      lastIndex --;

      items[lastIndex].setState((byte)1);

      yAnimTop.start (animY, itemRects[lastIndex][1],1000,100,0,99);
      yAnimBottom.start(textY,itemRects[lastIndex][3],1000,100,0,99);

      xAnimTop.start (columnX, itemRects[lastIndex][0],400,30,5,99);
      xAnimBottom.start (columnX, itemRects[lastIndex][2],400,30,5,99);

      animStep = 0;
      return;
    }

    phase = 1;
    System.out.println(" >Animacion de Menu Acabada<");
  }

  public final void keyPressed(int gameAction, int keyCode) {

    int action = MainScreen.mapKey (gameAction,keyCode);

    // '0' or the back key leaves the sub menus
    if (keyCode != -1) {
      if (
          (keyCode == '0')
          || (action == -7)) {
       // Back from the pause menu runs item 0's action, while the competition and config menus run
       // item 2's. Type 0 ignores the key but still returns before the switch.
       if ((menuType == 1)) {
          selectState((byte)0);
        } else {
          if ((menuType == 2) || (menuType == 3)) {
            selectState((byte)2);
          }
        }
      return;
      }
    }

    switch(gameAction) {

      case Canvas.UP:
        // UP stops at index 0 for types 1 to 3 and at 1 for type 0, whose item 0 is disabled.
        if ((menuType == 1) || (menuType == 2) || (menuType == 3)) {
          if (selectedIndex - 1 >= 0) {
            selectItem ((byte)(selectedIndex -1));
          }
        } else {
          if (selectedIndex - 1 >= 1) {
            selectItem ((byte)(selectedIndex -1));
          }
        }

        return;

      case Canvas.DOWN:
        // DOWN stops at the last item.
        if (selectedIndex +1 < itemCount) {
          selectItem ((byte)(selectedIndex +1));
        }
        return;

      case Canvas.FIRE:
        // FIRE during the intro skips it: phase becomes 1 and the helmet and text jump to the
        // selected row.
        if (phase == 0) {
          phase = 1;

        this.animY  = itemRects[selectedIndex][1];
        this.textY = itemRects[selectedIndex][3];
        System.out.println(" >Animacion de Menu Acabada<");
        return;

        } else {
          // FIRE while idle confirms with the controller, then starts the exit slide. Both x
          // tweens run from the item's current x to screenWidth/2 + DISC_OFFSET_X + button width,
          // and update() calls selectState() once they finish. FIRE during phase 2 or 4 does
          // nothing.
          if (phase == 1) {

            controller.confirmSelection();

            items[selectedIndex].setState((byte)1);

            phase = 4;


            columnX     = this.itemRects[selectedIndex][0];
            textX   = this.itemRects[selectedIndex][2];
            xAnimTop.setValue(columnX);
            xAnimBottom.setValue(textX);
            xAnimTop.start (columnX, MainScreen.screenWidth/2+DISC_OFFSET_X+bigButton.width, 400,15,0, 99);
            xAnimBottom.start(textX, MainScreen.screenWidth/2+DISC_OFFSET_X+bigButton.width, 400,15,0, 99);

          }
        }
    }
  }

  /**
   * Maps the item index to an action chosen by menuType; each action runs only while state is -1.
   * state records the index only for index 0 in types 1 and 2, index 1 in every type, and index 2
   * in types 0 and 1. The other paths return before reaching the record.
   */
  private void selectState( byte newState ) {

    boolean stateChanged = false;

    switch(newState) {
      case 0:

              if (this.menuType==1) {
                if (state == -1)
                    stateChanged = continueGame();
              } else {
                if (menuType==2) {
                 if (state == -1)
                     stateChanged = continueCompetition();
                } else {
                  if (menuType==3) {
                   if (state == -1)
                      stateChanged = openSound();
                     return;
                  }

                }
              }

        break;

        case 1:

              if (menuType == 0) {
                if (state == -1) {
                  if (startTimeTrial())
                    stateChanged=true;
                }
              } else {

                if (menuType==2) {
                 if (state == -1) {
                  if (startNewCompetition())
                   stateChanged=true;
                 }

                } else {

                  if(menuType==3) {
                    if (state == -1) {
                      stateChanged = openDifficulty();
                    }
                    break;
                  } else {

                    if (menuType==1) {

                    if (state == -1)
                      stateChanged=openSound();
                    break;

                    }
                  }

                }
              }
       break;

         case 2:
                 if (menuType==0) {
                 if (state == -1) {
                  if (openPlayMode())
                    stateChanged = true;
                 }
               break;
                 }

           if ((menuType==2)||(menuType==3)) {
             if (state == -1) {
              if (goToMainMenu())
                return;
             }
               break;
           }

           if (menuType==1) {
            if (state == -1)
              stateChanged=openInstructions();
            break;
           }

         // Any menuType other than 0 to 3 falls back to the main menu here.
         if (state == -1) {
              if (goToMainMenu())
                return;
            }

         break;

          case 3:
            if (menuType==0) {
               if (state == -1) {
                if (openOptions())
                  return;
               }
             break;
            }

            if (menuType==1) {

              if (state == -1) {
               if (goToMainMenu())
                return;
              }

            }

            break;

          case 4:
            if (state == -1) {
              if (openInstructions())
                return;
            }
            break;
         case 5:
            if (state == -1) {
              if (openAbout())
                return;
            }

          break;
         case 6:
         if (state == -1) {
              exitGame();
              return;
            }

              break;

      default:
    }


    if (stateChanged) {
      state = newState;
      logState();
    }
  }

  /**
   * Console trace of the state just recorded.
   */
  private void logState() {
    switch(state) {
      case -1: System.out.println("Estado NONE"); break;
      case 0:  System.out.println("Estado CONTINUAR O CONFIG_SOUND"); break;
      case 1:  System.out.println("Estado CONTRARELOJ o NUEVA COMPETICION O CONFIG_DIFICULTAD"); break;
      case 2:  System.out.println("Estado COMPETICION"); break;
      case 3:  System.out.println("Estado OPCIONES"); break;
      case 4:  System.out.println("Estado INSTRUCCIONES"); break;
      case 5:  System.out.println("Estado ACERCADE"); break;
      case 6:  System.out.println("Estado SALIR"); break;
      default:
    }
  }

  /**
   * Calls showScreen before setScreen; both numbers are screen ids known to the controller.
   */
  private boolean goToMainMenu() {
      System.out.println("De None A Menu Principal");

    controller.showScreen((byte)-1,(byte)0);

    controller.setScreen((byte)1);

    return true;
  }

  private boolean openDifficulty() {
      System.out.println(" >> CONFIGURACION DE DIFICULTAD <<");
      controller.setScreen((byte)7);
      return true;

  }

  /**
   * While a game is running and at step 5, it shows screen 21 instead of switching; otherwise it
   * switches to screen 6.
   */
  private boolean openSound() {
      System.out.println(" >> CONFIGURACION DE SONIDO <<");
     if (controller.isGameRunning()) {
      if (controller.getGameStep()==5) {
        controller.showScreen ((byte)21,(byte)0);
        return true;
      }
     }

     controller.setScreen((byte)6);

   return true;

  }

  /**
   * Game mode 3 resumes screen 4 and mode 4 resumes screen 5. Any other mode changes no screen but
   * still returns true, so state is recorded.
   */
  private boolean continueGame() {
    System.out.println("--Continuar desde juego--");
    if (controller.getGameMode()==3) {
     controller.setScreen((byte)4);
     System.out.println("--Continuar CONTRARELOJ--");
    } else {
      if (controller.getGameMode()==4) {
       controller.setScreen((byte)5);
       System.out.println("--Continuar COMPETICION--");
      }
    }
    return true;
  }

  private boolean startTimeTrial() {
    controller.setScreen((byte)2);
    return true;
  }

  /**
   * Goes to screen 1 when mode selection is enabled, otherwise straight to screen 3.
   */
  private boolean openPlayMode() {
      if (controller.modeSelectEnabled) {
       controller.setScreen((byte)1);
      } else {
       controller.setScreen((byte)3);
      }
      return true;

  }

  /**
   * Starting a new competition resets it before the shared screen 3 opens. continueCompetition()
   * opens screen 3 without the reset.
   */
  private boolean startNewCompetition() {
      controller.newCompetition = true;
      controller.resetCompetition();
      controller.setScreen((byte)3);
      return true;
    }

    private boolean continueCompetition() {
      controller.newCompetition = false;
      controller.setScreen((byte)3);
      return true;
    }

  private boolean openOptions() {
      controller.setScreen((byte)10);
    return true;
  }

  /**
   * Same test as openSound(): screen 20 is shown over a running game at step 5, otherwise it
   * switches to screen 9.
   */
  private boolean openInstructions() {
    if (controller.isGameRunning()) {
     if (controller.getGameStep()==5) {
        controller.showScreen ((byte)20,(byte)0);
        return true;
     }
    }
    controller.setScreen((byte)9);
    return true;
    }

  private boolean openAbout() {
    controller.setScreen((byte)8);
    return true;
  }

  /**
   * Stops and shuts down the controller and destroys the MIDlet before the closing ad. The static
   * flag keeps a second call from building another ad manager.
   */
  private void exitGame() {
    System.out.println("Saliendo del juego.");
    controller.running = false;
    controller.shutdown();
    Motorbike.instance.destroyApp(true);
    vservMidlet = Motorbike.instance;
    if(isEndInstanceRunning) {
      return;
    }
    isEndInstanceRunning = true;
    // Shows the closing ad once before leaving
    configHashTable = new Hashtable();
    configHashTable.put("staticAdOnlyOnFailure", "false");
    configHashTable.put("zoneId", "YOUR_ZONE_ID");
    configHashTable.put("viewMandatory", "true");
    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("staticAdPosition", "0");
    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
    configHashTable.put("showAds", "true");
    new VservManager(vservMidlet, configHashTable).showAtEnd();
  }

  public final void show() {
    this.visible = true;
  }


  /**
   * Starts the helmet row slide from the old item's row to the new one and sets phase 2; update()
   * returns to phase 1 when it ends. keyPressed() only passes indices inside the allowed range.
   */
  private void selectItem(byte newSelected ) {

    phase  = 2;
    yAnimTop.start(itemRects[selectedIndex][1],itemRects[newSelected][1],400,10,3,99);

    if (newSelected >= 0)
    {
      items[selectedIndex].deselect();
    }

    selectedIndex = newSelected;

    items[selectedIndex].select();

  }
  /**
   * Any missing sprite or item list means load() has not run or unload has; paint() then draws
   * nothing.
   */
  private boolean isCreated() {
      boolean created=true;
    if (background == null || bigButton == null || discs == null || helmet == null || items == null) {
      System.out.println(" >>> Graficos MENU no creados <<<");
      created=false;
    }
      return created;
  }


  public final void paint(Graphics g) {

    if(!isCreated()) {
      return;
    }

    if (this.visible==false) {
      System.out.println("Intentando dibujar Menu Desactivado");
      return;
    }

    if(this.bgDrawn==false) {
      background.draw(g, bgX, bgY);

     bgDrawn=true;
    }

    if(this.logo1Drawn==false) {
      logo1.draw(g, logo1X, logo1Y);

      logo1Drawn = true;
      // logo1 and logo2 are released after their single paint. logo3 is kept because the disc clip
      // repaints it every frame.
      logo1=null;

    }

    if(this.logo2Drawn==false) {
      logo2.draw(g, logo2X, logo2Y);

      logo2Drawn = true;
      logo2 = null;

    }

    if(this.logo3Drawn==false) {
      logo3.draw(g, logo3X, logo3Y);

      logo3Drawn = true;
    }

    int xClip = g.getClipX();
    int yClip = g.getClipY();
    int widthClip = g.getClipWidth();
    int heightClip = g.getClipHeight();


    // Inside the disc frame's clip, the background and logo3 are redrawn under the new frame so
    // the previous frame does not show through.
    g.setClip(discX, discY, discs[discIndex].width, discs[discIndex].height);

    background.draw(g,  bgX, bgY);

    logo3.draw(g, logo3X, logo3Y);

    discs[discIndex].draw(g, discX, discY);

    g.setClip(xClip, yClip, widthClip, heightClip);






       int xClip2 = g.getClipX();
       int yClip2 = g.getClipY();
       int widthClip2 = g.getClipWidth();
       int heightClip2 = g.getClipHeight();

       // The clip covers the menu column, from below logo2 to discHeight above the screen bottom,
       // and from the helmet to 4 px past the button's right edge.
       g.setClip(helmetX, ((MainScreen.centerY)-DIST_LOGO1_2)+logo1Height+logo2Height , columnX+bigButton.width+4-helmetX, (MainScreen.screenHeight) - (((MainScreen.centerY)-DIST_LOGO1_2)+logo1Height+logo2Height)-discHeight);
       // The background is repainted each frame except in phases 2 and 4, which redraw their own
       // smaller regions below.
       if ((this.phase != 2) && (this.phase!=4)) {
            background.draw(g, bgX, bgY);
       }

      if (this.phase==0) {
        for(int i=0; i < this.itemCount; i++) {
          // In the intro, the item in state 1 is drawn at the tween positions only during the
          // horizontal leg (animStep 2 or 3). Items in state 2 are drawn in their slots, and the
          // rest are not drawn yet.
          if(this.items[i].state==1 && (this.animStep == 2 || this.animStep==3)) {
            this.items[i].paintAt(g, columnX, animY, textX, textY);
          } else {
              if (this.items[i].state==2) this.items[i].paint(g);
          }
        }

       } else {

           if(this.phase==4) {
                      int xClip3 = g.getClipX();
                      int yClip3 = g.getClipY();
                      int widthClip3 = g.getClipWidth();
                      int heightClip3 = g.getClipHeight();

                      // Phase 4 clips from animY down to the disc top and redraws the background
                      // and all items, the selected one at the sliding x.
                      g.setClip(MainScreen.centerX-DISC_OFFSET_X, animY , MainScreen.screenWidth+DISC_OFFSET_X, ((MainScreen.centerY)+DIST_DISCS-discHeight)-animY);
                     background.draw(g, bgX, bgY);
                     for (int i = 0; i < this.itemCount; i ++) {
                       if (i != this.selectedIndex)
                         this.items[i].paint(g);
                       else
                         this.items[i].paintAt(g, columnX, animY, textX, textY);
                     }
                     g.setClip(xClip3, yClip3, widthClip3, heightClip3);
           } else {
                 // Phase 1 draws every item in place; phase 2 leaves the items alone and repaints
                 // only the helmet strip below.
                 if (this.phase!=2) {
                     for(int i=0; i < this.itemCount; i++) {
                       this.items[i].paint(g);
                     }
                 }
           }
       }

     if (this.phase==2) {
      // In phase 2, a strip from 15 px above animY and three helmet heights tall is filled and the
      // background redrawn over it before the helmet is drawn at its new row.
      Sprite.fillArea(g, helmetX,animY-15, helmet.width, helmet.height*3);

      background.draw(g, bgX, bgY);
     }


     // The helmet is drawn last, left of the column and centred on the row at animY.
     helmet.draw(g, helmetX, animY+helmetOffsetY);

    g.setClip(xClip2, yClip2, widthClip2, heightClip2);
   }

}
