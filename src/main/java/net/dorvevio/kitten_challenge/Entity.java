package net.dorvevio.kitten_challenge;

/**
 * Sprite that can carry a collision shape: either a circle alone, or a rectangle plus its
 * enclosing circle used as a quick pre-test. Shape offsets are relative to xPosition/yPosition.
 */
public class Entity extends Sprite
{
	int collisionCircleX,
		collisionCircleY,
		collisionCircleR;

	int collisionRectangleX,
		collisionRectangleY,
		collisionRectangleW,
		collisionRectangleH;

	/**
	 * Both setters and the constructor set these together, so a rectangle is never flagged without
	 * its circle.
	 */
	boolean isCollisionCircle = false,
			isCollisionRectangle = false,
			isCollisionEnabled = false;

	public Entity(int xPosition, int yPosition, int textureNr, int artNr, boolean isCamera)
	{
		super(xPosition, yPosition, textureNr, artNr, isCamera);

		// The default shape covers the whole sprite, so every new entity collides until a setter
		// call replaces the shape.
		SetCollisionRectangle(0, 0, xSize, ySize);
	}

	/**
	 * Overwrites every collision field of copy, then lets Sprite copy its own state.
	 */
	public void CopyDataTo(Entity copy)
	{
		copy.collisionCircleX = collisionCircleX;
		copy.collisionCircleY = collisionCircleY;
		copy.collisionCircleR = collisionCircleR;

		copy.collisionRectangleX = collisionRectangleX;
		copy.collisionRectangleY = collisionRectangleY;
		copy.collisionRectangleW = collisionRectangleW;
		copy.collisionRectangleH = collisionRectangleH;

		copy.isCollisionCircle = isCollisionCircle;
		copy.isCollisionRectangle = isCollisionRectangle;
		copy.isCollisionEnabled = isCollisionEnabled;

		super.CopyDataTo(copy);
	}

	/**
	 * Circle-only shape: the rectangle is zeroed and flagged off, so IsCollisionWith treats this
	 * entity as a pure circle.
	 */
	public void SetCollisionCircle(int x, int y, int r)
	{
		collisionCircleX = x;
		collisionCircleY = y;
		collisionCircleR = r;
		collisionRectangleX = 0;
		collisionRectangleY = 0;
		collisionRectangleW = 0;
		collisionRectangleH = 0;
		isCollisionCircle = true;
		isCollisionRectangle = false;
		isCollisionEnabled = true;
	}

	/**
	 * Also derives the circle that encloses the rectangle. isCollisionCircle stays true so the
	 * pre-test in IsCollisionWith still applies.
	 */
	public void SetCollisionRectangle(int x, int y, int w, int h)
	{
		collisionRectangleX = x;
		collisionRectangleY = y;
		collisionRectangleW = w;
		collisionRectangleH = h;
		// Integer halves, so w=31 puts the center 15 from x.
		collisionCircleX = x + (w/2);
		collisionCircleY = y + (h/2);
		// The radius is half the diagonal, truncated: w=30, h=40 gives 50/2 = 25.
		collisionCircleR = (int)(Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2))/2);
		isCollisionCircle = true;
		isCollisionRectangle = true;
		isCollisionEnabled = true;
	}

	/**
	 * True only when the point lies within the circle and, where the entity has one, within the
	 * rectangle. aRotation is in degrees.
	 */
	public boolean CheckObjectPointCollision(int xPoint, int yPoint)
	{
		int tmp_x, tmp_y, distance;
		boolean result=false;

		if(aRotation == 0)
		{
			tmp_x = xPoint;
			tmp_y = yPoint;
		} else {
			//rotate the point back by the entity's rotation around the collision circle center
			tmp_x = (int)Math.round( Math.cos(Math.toRadians(-aRotation))*(xPoint-(xPosition + collisionCircleX)) - Math.sin(Math.toRadians(-aRotation))*(yPoint-(yPosition + collisionCircleY)) + xPosition + collisionCircleX);
			tmp_y = (int)Math.round( Math.sin(Math.toRadians(-aRotation))*(xPoint-(xPosition + collisionCircleX)) + Math.cos(Math.toRadians(-aRotation))*(yPoint-(yPosition + collisionCircleY)) + yPosition + collisionCircleY);
		}

		// Distance is truncated to int, so points less than one unit beyond the radius still
		// count.
		distance = (int)(Math.sqrt((xPosition + collisionCircleX - tmp_x)*(xPosition + collisionCircleX - tmp_x) + (yPosition + collisionCircleY - tmp_y)*(yPosition + collisionCircleY - tmp_y) ));
		if((distance <= (collisionCircleR)) && ((isCollisionRectangle == false) ||
			((tmp_x >= (xPosition + collisionRectangleX)) && (tmp_x <= (xPosition + collisionRectangleX + collisionRectangleW)) &&
			(tmp_y >= (yPosition + collisionRectangleY)) && (tmp_y <= (yPosition + collisionRectangleY + collisionRectangleH)))))
			result = true;
		return result;
	}

	/**
	 * The circle test runs first. Only overlapping circles go on to the shape-specific test.
	 */
	public boolean IsCollisionWith(Entity object)
	{
		int distance;
		boolean result = false;

		if((isCollisionCircle == false) || (object.isCollisionCircle == false))
			return false;									//if one of the objects has NO collision circle
															//then return with false - NO COLLISION
		distance = (int)(Math.sqrt((xPosition + collisionCircleX - (object.xPosition + object.collisionCircleX))*(xPosition + collisionCircleX - (object.xPosition + object.collisionCircleX)) + (yPosition + collisionCircleY - (object.yPosition + object.collisionCircleY))*(yPosition + collisionCircleY - (object.yPosition + object.collisionCircleY)) ));
		// The truncated distance lets circles less than one unit apart still pass here.
		if(distance > ((collisionCircleR) + (object.collisionCircleR)))
		{
			result = false;		//Distance between the centers is longer than the sum of collision circles' radius -> NO COLLISION
		}	//if object are far away from each other, no need for any collision test
		else
		{
			if( (isCollisionRectangle == true) && (object.isCollisionRectangle == true) ) //both object has collision rectangle
			{
				int a_left, a_right, a_top, a_bottom;		//collision rectangle of "this" - "a" - is in absolute position (relative to the level)
				int b_left, b_right, b_top, b_bottom;		// -"-                        of "b" - object
				boolean intersecX, intersecY;

				//calculate collision rectangle of "this" - "a" - is in absolute position (relative to the level)
				a_left = xPosition + collisionRectangleX;
				a_right = a_left + collisionRectangleW;
				a_top = yPosition + collisionRectangleY;
				a_bottom = a_top + collisionRectangleH;

				//calculate collision rectangle of object - "b" - is in absolute position (relative to the level)
				b_left = object.xPosition + object.collisionRectangleX;
				b_right = b_left + object.collisionRectangleW;
				b_top = object.yPosition + object.collisionRectangleY;
				b_bottom = b_top + object.collisionRectangleH;

				// Comparisons are inclusive, so rectangles that only share an edge count as
				// colliding.
				intersecX = (a_right >= b_left) && (a_left <= b_right);
				intersecY = (a_top <= b_bottom) && (a_bottom >= b_top);
				result = intersecX && intersecY;
			}
			else
			{
				// The circle meets the rectangle when its center lies strictly inside the
				// rectangle, beside an edge within the radius, or any rectangle corner lies within
				// the radius.
				if( (isCollisionRectangle == true) && (object.isCollisionRectangle == false) )
				{ //"this" object has collision rectangle, object "b" doesn't
					boolean rectangleLT_test = false, rectangleRT_test = false, rectangleLB_test = false, rectangleRB_test = false, circleCenter_test = false, rectangleEdge_test = false;
					int a_left, a_right, a_top, a_bottom;
					int b_centerX, b_centerY;

					a_left = xPosition + collisionRectangleX;
					a_right = a_left + collisionRectangleW;
					a_top = yPosition + collisionRectangleY;
					a_bottom = a_top + collisionRectangleH;
					b_centerX = object.xPosition + object.collisionCircleX;
					b_centerY = object.yPosition + object.collisionCircleY;
					//calculate if the center of the circle is inside of "this" collision rectangle
					if( (b_centerX > a_left)&&(b_centerX < a_right)&&(b_centerY > a_top)&&(b_centerY < a_bottom))
						circleCenter_test = true;

					//calculate if the center of the circle lies beside an edge of "this" collision rectangle, within the radius
					if( ((b_centerX >= a_left)&&(b_centerX <= a_right)&&(b_centerY >= a_top - object.collisionCircleR)&&(b_centerY <= a_bottom + object.collisionCircleR)) ||
						((b_centerY >= a_top)&&(b_centerY <= a_bottom)&&(b_centerX >= a_left - object.collisionCircleR)&&(b_centerX <= a_right + object.collisionCircleR)) )
						rectangleEdge_test = true;

					//calculate if LEFT-TOP corner of "this" collision rectangle is inside of the "b" collision-circle
					distance = (int)( Math.sqrt( (a_left - b_centerX)*(a_left - b_centerX) + (a_top - b_centerY)*(a_top - b_centerY) ) );
					if(distance <= object.collisionCircleR)
						rectangleLT_test = true;

					//calculate if RIGHT-TOP corner -// -
					distance = (int)( Math.sqrt( (a_right - b_centerX)*(a_right - b_centerX) + (a_top - b_centerY)*(a_top - b_centerY) ) );
					if(distance <= object.collisionCircleR)
						rectangleRT_test = true;

					//calculate if LEFT-BOTTOM corner -// -
					distance = (int)( Math.sqrt( (a_left - b_centerX)*(a_left - b_centerX) + (a_bottom - b_centerY)*(a_bottom - b_centerY) ) );
					if(distance <= object.collisionCircleR)
						rectangleLB_test = true;

					//calculate if RIGHT-BOTTOM corner -// -
					distance = (int)( Math.sqrt( (a_right - b_centerX)*(a_right - b_centerX) + (a_bottom - b_centerY)*(a_bottom - b_centerY) ) );
					if(distance <= object.collisionCircleR)
						rectangleRB_test = true;
					result = circleCenter_test || rectangleEdge_test || rectangleLT_test || rectangleRT_test || rectangleLB_test || rectangleRB_test;
				}
				else
				{
					// Mirror of the case above, with the roles of this and object swapped.
					if( (isCollisionRectangle == false) && (object.isCollisionRectangle == true) )
					{ //"this" object has no collision rectangle, object "b" has
						//in this case "a" is the circle
						boolean rectangleLT_test = false, rectangleRT_test = false, rectangleLB_test = false, rectangleRB_test = false, circleCenter_test = false, rectangleEdge_test = false;
						int b_left, b_right, b_top, b_bottom;
						int a_centerX, a_centerY;

						b_left = object.xPosition + object.collisionRectangleX;
						b_right = b_left + object.collisionRectangleW;
						b_top = object.yPosition + object.collisionRectangleY;
						b_bottom = b_top + object.collisionRectangleH;
						a_centerX = xPosition + collisionCircleX;
						a_centerY = yPosition + collisionCircleY;
						//calculate if the center of the circle is inside of "b" collision rectangle
						if( (a_centerX > b_left)&&(a_centerX < b_right)&&(a_centerY > b_top)&&(a_centerY < b_bottom))
							circleCenter_test = true;

						//calculate if the center of the circle lies beside an edge of "b" collision rectangle, within the radius
						if( ((a_centerX >= b_left)&&(a_centerX <= b_right)&&(a_centerY >= b_top - collisionCircleR)&&(a_centerY <= b_bottom + collisionCircleR)) ||
							((a_centerY >= b_top)&&(a_centerY <= b_bottom)&&(a_centerX >= b_left - collisionCircleR)&&(a_centerX <= b_right + collisionCircleR)) )
							rectangleEdge_test = true;

						//calculate if LEFT-TOP corner of "b" collision rectangle is inside of "this" collision-circle
						distance = (int)( Math.sqrt( (b_left - a_centerX)*(b_left - a_centerX) + (b_top - a_centerY)*(b_top - a_centerY) ) );
						if(distance <= collisionCircleR)
							rectangleLT_test = true;

						//calculate if RIGHT-TOP corner -// -
						distance = (int)( Math.sqrt( (b_right - a_centerX)*(b_right - a_centerX) + (b_top - a_centerY)*(b_top - a_centerY) ) );
						if(distance <= collisionCircleR)
							rectangleRT_test = true;

						//calculate if LEFT-BOTTOM corner -// -
						distance = (int)( Math.sqrt( (b_left - a_centerX)*(b_left - a_centerX) + (b_bottom - a_centerY)*(b_bottom - a_centerY) ) );
						if(distance <= collisionCircleR)
							rectangleLB_test = true;

						//calculate if RIGHT-BOTTOM corner -// -
						distance = (int)( Math.sqrt( (b_right - a_centerX)*(b_right - a_centerX) + (b_bottom - a_centerY)*(b_bottom - a_centerY) ) );
						if(distance <= collisionCircleR)
							rectangleRB_test = true;
						result = circleCenter_test || rectangleEdge_test || rectangleLT_test || rectangleRT_test || rectangleLB_test || rectangleRB_test;
					}
					else
					{	//neither "a" nor "b" has a collision rectangle -> the collision circle test above already passed
						if( (isCollisionRectangle == false) && (object.isCollisionRectangle == false) )
							result = true;
					}
				}

			}

		}

		return result;
	}

	@Override
	public void Update()
	{
		super.Update();
	}
}
