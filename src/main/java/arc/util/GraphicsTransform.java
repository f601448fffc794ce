/*
 * Maps user coordinates to screen pixels through a scale, a rotation about the origin and a
 * translation, then draws lines, rectangles and polylines on an AWT Graphics. Setters and
 * incremental methods change sx, sy, angle, tx and ty and clear prepared. Each drawing or point
 * method rebuilds the matrix via prepare() when prepared is false, so callers need not call it.
 * Methods without a Graphics argument draw on g, which must be set first.
 */
package arc.util;

import java.awt.Graphics;

public class GraphicsTransform {
	Graphics g;

	public double sx = 1;
	public double sy = 1;

	public double angle;

	public double tx;
	public double ty;

	boolean prepared = false;

	/**
	 * Matrix rows: a point (px, py) maps to (px*x1 + py*x2 + x3, px*y1 + py*y2 + y3); the z terms
	 * stay 0, 0, 1. The defaults are the identity.
	 */
	double x1 = 1, y1, z1;
	double x2, y2 = 1, z2;
	double x3, y3, z3 = 1;

	public GraphicsTransform() {
	}

	public GraphicsTransform(Graphics newG) {
		g = newG;
	}

	public void setGraphics(Graphics newG) {
		g = newG;
	}

	public Graphics getGraphics() {
		return g;
	}

	public void setScale(double x, double y) {
		sx = x; sy = y;
		prepared = false;
	}

	/**
	 * Only a different angle clears prepared, so setting the same angle again skips a rebuild.
	 */
	public void setRotation(double newAngle) {
		if (newAngle != angle) {
			angle = newAngle;
			prepared = false;
		}
	}

	public void setTranslation(double x, double y) {
		tx = x; ty = y;
		prepared = false;
	}

	public void scale(double x, double y) {
		sx *= x; sy *= y;
		prepared = false;
	}

	public void rotate(double delta) {
		angle += delta;
		prepared = false;
	}

	public void translate(double x, double y) {
		tx += x; ty += y;
		prepared = false;
	}

	/**
	 * Rebuilds the matrix from scratch: it scales the rows, rotates each row by angle and adds the
	 * translation to the third row. Points are therefore scaled, rotated about the origin, then
	 * shifted. With sx=2, angle=0 and tx=5, x1=2 and x3=5, so x=3 maps to 11.
	 */
	public void prepare() {
		double nx1, ny1;
		double nx2, ny2;
		double nx3, ny3;

		x1 = sx; y1 = 0; z1 = 0;
		x2 = 0; y2 = sy; z2 = 0;
		x3 = 0; y3 = 0; z3 = 1;

		double sin = Math.sin(angle);
		double cos = Math.cos(angle);

		nx1 = x1*cos - y1*sin;
		ny1 = x1*sin + y1*cos;

		nx2 = x2*cos - y2*sin;
		ny2 = x2*sin + y2*cos;

		nx3 = x3*cos - y3*sin;
		ny3 = x3*sin + y3*cos;

		x1 = nx1;
		x2 = nx2;
		x3 = nx3;

		y1 = ny1;
		y2 = ny2;
		y3 = ny3;

		x3 += tx; y3 += ty;

		prepared = true;
	}

	/**
	 * Prepares the matrix first if the transform changed since the last prepare, as drawLine does.
	 */
	public double transformPointX(double px, double py) {
		if (!prepared) {
			prepare();
		}
		return px*x1 + py*x2 + x3;
	}

	public double transformPointY(double px, double py) {
		if (!prepared) {
			prepare();
		}
		return px*y1 + py*y2 + y3;
	}

	public void drawLine(double px1, double py1, double px2, double py2) {
		if (!prepared) {
			prepare();
		}

		double tx1 = px1*x1 + py1*x2 + x3;
		double ty1 = px1*y1 + py1*y2 + y3;

		double tx2 = px2*x1 + py2*x2 + x3;
		double ty2 = px2*y1 + py2*y2 + y3;

		// The int cast truncates toward zero rather than rounding.
		g.drawLine((int)tx1, (int)ty1, (int)tx2, (int)ty2);
	}

	public void drawLine(Graphics theG, double px1, double py1, double px2, double py2) {
		if (!prepared) {
			prepare();
		}

		double tx1 = px1*x1 + py1*x2 + x3;
		double ty1 = px1*y1 + py1*y2 + y3;

		double tx2 = px2*x1 + py2*x2 + x3;
		double ty2 = px2*y1 + py2*y2 + y3;

		theG.drawLine((int)tx1, (int)ty1, (int)tx2, (int)ty2);
	}

	public void drawThickLine(Graphics theG, double px1, double py1, double px2, double py2, int thickness) {
		if (!prepared) {
			prepare();
		}

		double tx1 = px1*x1 + py1*x2 + x3;
		double ty1 = px1*y1 + py1*y2 + y3;

		double tx2 = px2*x1 + py2*x2 + x3;
		double ty2 = px2*y1 + py2*y2 + y3;

		GraphicsExtension.drawThickLine(theG, (int)tx1, (int)ty1, (int)tx2, (int)ty2, thickness);
	}

	public void drawRect(double x, double y, double width, double height) {
		drawLine(x, y, x, y + height);
		drawLine(x, y + height, x + width, y + height);
		drawLine(x + width, y + height, x + width, y);
		drawLine(x + width, y, x, y);
	}

	public void drawRect(Graphics theG, double x, double y, double width, double height) {
		drawLine(theG, x, y, x, y + height);
		drawLine(theG, x, y + height, x + width, y + height);
		drawLine(theG, x + width, y + height, x + width, y);
		drawLine(theG, x + width, y, x, y);
	}

	/**
	 * Joins consecutive {x, y} rows of ary into a polyline. With fewer than two points, max is at
	 * most zero and nothing is drawn.
	 */
	public void drawLines(Graphics theG, double[][] ary) {
		int max = ary.length - 1;

		for (int i = 0; i < max; i++) {
			drawLine(theG, ary[i][0], ary[i][1], ary[i + 1][0], ary[i + 1][1]);
		}
	}

	public void fillRect(double x, double y, double width, double height) {
		int l = (int)transformPointX(x, y);
		int t = (int)transformPointY(x, y);
		// The size is transformed as a vector, and the translation in x3 or y3 is subtracted so
		// only the scaled length remains. With sx=2 and tx=5, width 10 gives 25-5=20. A negative
		// scale gives a negative length, which is clamped to zero below.
		int w = (int)(transformPointX(width, 0) - x3);
		int h = (int)(transformPointY(0, height) - y3);

		/* Negative width/height values spell trouble,
		 * so make sure we avoid these! */

		if (w < 0)
			w = 0;

		if (h < 0)
			h = 0;

		g.fillRect(l, t, w, h);
	}

	public void fillRect(Graphics theG, double x, double y, double width, double height) {
		int l = (int)transformPointX(x, y);
		int t = (int)transformPointY(x, y);
		int w = (int)(transformPointX(width, 0) - x3);
		int h = (int)(transformPointY(0, height) - y3);

		/* Negative width/height values spell trouble,
		 * so make sure we avoid these! */

		if (w < 0)
			w = 0;

		if (h < 0)
			h = 0;

		theG.fillRect(l, t, w, h);
	}
}
