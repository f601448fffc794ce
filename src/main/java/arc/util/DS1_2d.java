/*
 * Draws a line-art craft through a GraphicsTransform: a hexagonal hull, two small rectangles, two
 * wing lines, a long red forward ray with an arrowhead, and optional yellow thruster plumes. Each
 * colour is replaced by dark gray in ghost mode, and the check is repeated before each part
 * because each part sets its own colour. The thrust flags are public and independent, so either or
 * both plume pairs can appear. markDirtyRects reports two rectangles, one around the ray and one
 * around the wide body, instead of a single tall box.
 */
package arc.util;

import java.awt.Color;
import java.awt.Graphics;

public class DS1_2d implements Sprite {
   static double DS1SCALE = 8;
   static Color ghostColor = Color.darkGray;

   public GraphicsTransform transform = new GraphicsTransform();
   public boolean thrustLeft;
   public boolean thrustRight;
   public boolean ghostMode = false;

   public void paint( Graphics g) 
   {
	 transform.setGraphics( g);

	 g.setColor( Color.white);
	 if (ghostMode)
	 	g.setColor(ghostColor);

	 final double range = 10.0; // length of the Doppler ray
	 // 0.866 and 0.5 are cos 30° and sin 30°, so the vertices (±0.866, ±0.5) and (±0.5, ±0.866)
	 // lie on the unit circle: 0.866² + 0.5² ≈ 1.
	 final double hs = 0.866; // height of the hexagonal hull
	 final double hs2 =  0.5;	// 'nuther part of the hexagon's height

	 // Hexagon
	 transform.drawLine( hs, -hs2, hs, hs2);
	 transform.drawLine( hs, hs2, hs2, hs);
	 transform.drawLine( hs2, hs, -hs2, hs);
	 transform.drawLine( -hs2, hs, -hs, hs2);
	 transform.drawLine( -hs, hs2, -hs, -hs2);
	 transform.drawLine( -hs, -hs2, -hs2, -hs);
	 transform.drawLine( -hs2, -hs, hs2, -hs);
	 transform.drawLine( hs2, -hs, hs, -hs2);

	 // Fuselage
	 transform.drawRect( hs, 0.3, 0.2, -0.6);
	 transform.drawRect (-hs, 0.3, -0.2, -0.6);

	 // Wings
	 g.setColor(Color.blue);
	 if (ghostMode)
	 	g.setColor(ghostColor);
	 transform.drawLine(hs, 0.0, 3.0, 0.0);
	 transform.drawLine(-hs, 0.0, -3.0, 0.0);

	 // Doppler
	 g.setColor(Color.red);
	 if (ghostMode)
	 	g.setColor(ghostColor);
	 transform.drawLine( 0.0, hs, 0.0, range);
	 transform.drawLine( 0.0, range, 0.3, range - 0.3);
	 transform.drawLine( 0.0, range, -0.3, range - 0.3);

	 // thrusters
	 g.setColor(Color.yellow);
	 if (ghostMode)
	 	g.setColor(ghostColor);
	 // Each flag draws two plumes at diagonally opposite corners pointing in opposite y
	 // directions: left uses (1, 0.3) toward +y and (-1, -0.3) toward -y.
	 if (thrustLeft) 
	 {
		transform.drawLine( 1.0, 0.3, 0.9, 2.0);
		transform.drawLine( 1.0, 0.3, 1.1, 2.0);
		transform.drawLine( -1.0, -0.3, -0.9, -2.0);
		transform.drawLine( -1.0, -0.3, -1.1, -2.0);
	 }
	 if (thrustRight) 
	 {
		transform.drawLine( 1.0, -0.3, 0.9, -2.0);
		transform.drawLine( 1.0, -0.3, 1.1, -2.0);
		transform.drawLine( -1.0, 0.3, -0.9, 2.0);
		transform.drawLine( -1.0, 0.3, -1.1, 2.0);
	 }
	 // Unbinds the Graphics so the transform holds no reference after painting.
	 transform.setGraphics(null);
   }

   public void markDirtyRects( SpriteCanvas canvas)
   {
	 // Hexagon and Doppler
	 PushBox.shared.init( transform.transformPointX( -0.3, 0.866), transform.transformPointY( -0.3, 0.866));
	 PushBox.shared.push( transform.transformPointX( -0.3, 10), transform.transformPointY( -0.3, 10));
	 PushBox.shared.push( transform.transformPointX( 0.3, 0.866), transform.transformPointY( 0.3, 0.866));
	 PushBox.shared.push( transform.transformPointX( 0.3, 10), transform.transformPointY( 0.3, 10));
	 PushBox.shared.grow( 4);
	 DirtyRectangle rect = SpriteCanvas.allocDirtyRect();
	 PushBox.shared.fillDirtyRectangle( rect);
	 canvas.addDirtyRect( rect);

	 // Wings and thrusters
	 PushBox.shared.push( transform.transformPointX( -3, -2), transform.transformPointY( -3, -2));
	 PushBox.shared.push( transform.transformPointX( -3, 2), transform.transformPointY( -3, 2));
	 PushBox.shared.push( transform.transformPointX( 3, -2), transform.transformPointY( 3, -2));
	 PushBox.shared.push( transform.transformPointX( 3, 2), transform.transformPointY( 3, 2));
	 PushBox.shared.grow( 4);
	 rect = SpriteCanvas.allocDirtyRect();
	 PushBox.shared.fillDirtyRectangle( rect);
	 canvas.addDirtyRect( rect);
   }

   
}
