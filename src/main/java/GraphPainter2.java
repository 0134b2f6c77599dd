/*
 * Each paint call first moves a shared flag state on from the game's progress, then draws only
 * while that state is 5 or more. When it draws, it paints a white square with two blue bands, plus
 * a grey fan of lines from the start column to the end column, crossed by two blue fans. All
 * geometry is read from and written back to the shared GameState. Other code therefore sees
 * startSize, endSize, startX, endX and endY as the last drawing frame left them.
 */
import javax.microedition.lcdui.Graphics;


public final class GraphPainter2 {

	private GameState datosJuego;

	public GraphPainter2(GameState gameState) {
		datosJuego = gameState;
	}

	public final void paint(Graphics g) {

		// Crossing the next mark bumps markIndex once per call: flagState goes from 0 to 1, or to
		// 6 from any other value. progressMarks must hold an entry at markIndex, or the array read
		// throws.
		if(datosJuego.progress > datosJuego.progressMarks[datosJuego.markIndex]) {
			datosJuego.markIndex++;

			datosJuego.flagState = (datosJuego.flagState == 0)? 1 : 6;

		}

		// With statusFlags[2] set, state 1 becomes 5 and is drawn, and state 6 becomes 0 and is
		// hidden. Without the flag, 1 stays hidden and 6 stays drawn.
		if((datosJuego.flagState == 1) && (datosJuego.statusFlags[2] == 1)) {
			datosJuego.flagState = 5;
		}

		if((datosJuego.flagState == 6) && (datosJuego.statusFlags[2] == 1)) {
			datosJuego.flagState = 0;
		}

		// Only states 5 and above reach the drawing below.
		if(datosJuego.flagState < 5) {
			return;
		}

		int firstHeight = datosJuego.heights[1];

		// Example: width 240, margin 10 and height 20 give (240 - 20 - 80) / 2 = 70.
		datosJuego.startSize = datosJuego.width - 2*datosJuego.margin - 4*firstHeight;
		datosJuego.startSize /= 2;
		datosJuego.startHeight = firstHeight;

		int secondHeight = datosJuego.heights[2];

		datosJuego.endSize = datosJuego.width - 2*datosJuego.margin - 4*secondHeight;
		datosJuego.endSize /= 2;
		datosJuego.endHeight = secondHeight;

		// Drawing needs the end height above the start height; equal or lower heights skip it,
		// though the sizes are already stored.
		if(datosJuego.startHeight >= datosJuego.endHeight) {
			return;
		}

		datosJuego.startX = datosJuego.squareXs[datosJuego.startHeight];

		// Strip between the two columns
		g.setColor(192,192,192);
		datosJuego.endX = datosJuego.squareXs[datosJuego.endHeight];
		int inc = 1;
		for (int i = datosJuego.baseY-datosJuego.startHeight; i >= datosJuego.baseY - datosJuego.startHeight - datosJuego.startSize + 1; i--) {
			datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - inc;

			if(datosJuego.endY < (datosJuego.baseY - datosJuego.endHeight - datosJuego.endSize))
				datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - datosJuego.endSize;

			g.drawLine(datosJuego.startX, datosJuego.baseY - datosJuego.startHeight - inc, datosJuego.endX, datosJuego.endY);
			inc++;
		}

		g.setColor(50,80,110);
		inc=1;
		// Same fan limited to the second fifth of each column: with startSize 70 this covers rows
		// 14 to 28 above the base, 14 lines.
		for (int i = datosJuego.baseY - datosJuego.startHeight - 1*datosJuego.startSize/5; i>= datosJuego.baseY-datosJuego.startHeight-2*datosJuego.startSize/5+1; i--) {
			datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - 1*datosJuego.endSize/5 - inc;

			if(datosJuego.endY < (datosJuego.baseY - datosJuego.endHeight - 2*datosJuego.endSize/5))
				datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - 2*datosJuego.endSize/5;

			g.drawLine(datosJuego.startX, datosJuego.baseY - datosJuego.startHeight - 1*datosJuego.startSize/5 - inc, datosJuego.endX, datosJuego.endY);
			inc++;
		}

		inc=1;
		g.setColor(50,80,110);
		// The fourth fifth: with startSize 70 this covers rows 42 to 56 above the base.
		for (int i=datosJuego.baseY-datosJuego.startHeight-3*datosJuego.startSize/5; i>=datosJuego.baseY-datosJuego.startHeight-4*datosJuego.startSize/5+1; i--) {
			datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - 3*datosJuego.endSize/5 - inc;

			if(datosJuego.endY < (datosJuego.baseY - datosJuego.endHeight - 4*datosJuego.endSize/5))
				datosJuego.endY = datosJuego.baseY - datosJuego.endHeight - 4*datosJuego.endSize/5;

			g.drawLine(datosJuego.startX, datosJuego.baseY - datosJuego.startHeight - 3*datosJuego.startSize/5 - inc, datosJuego.endX, datosJuego.endY);
			inc++;
		}







		g.setColor(255,255,255);
		// Square of side startSize ending just left of startX, with its bottom at baseY -
		// startHeight.
		g.fillRect( datosJuego.startX - datosJuego.startSize, datosJuego.baseY - datosJuego.startHeight - datosJuego.startSize, datosJuego.startSize, datosJuego.startSize);


		g.setColor(40,120,210);
		// The band height is 2s/5 - s/5 in integer division, so 28 - 14 = 14 for a size of 70,
		// matching the fan rows above.
		g.fillRect( datosJuego.startX - datosJuego.startSize, datosJuego.baseY - datosJuego.startHeight - 2*datosJuego.startSize/5, datosJuego.startSize, 2*datosJuego.startSize/5 - 1*datosJuego.startSize/5);

		g.setColor(40,120,210);
		g.fillRect( datosJuego.startX - datosJuego.startSize, datosJuego.baseY- datosJuego.startHeight - 4*datosJuego.startSize/5, datosJuego.startSize, 4*datosJuego.startSize/5 - 3*datosJuego.startSize/5);



	}
}
