package com.briritor.dialsphere.contact;


import com.briritor.dialsphere.indicator.SpherePoint;

/**
 * Matrices are applied to row vectors (vector * matrix), so translation sits in the last row.
 */
public class MatrixUtils
{
	/** get a vector object from a row vector(1,4) matrix */
	public static SpherePoint toVector(Grid matrix)
	{
		return new SpherePoint(matrix.data[0][0], matrix.data[0][1], matrix.data[0][2]);
	}
	
	/** Get a matrix rotating around the X axis
	 * @param angle the angle in degrees
	 */
	public static Grid rotationX(float angle)
	{
		float rcos = (float) Math.cos((float) Math.toRadians(angle));
		float rsin = (float) Math.sin((float) Math.toRadians(angle));
		
		float[] data = {1, 0, 0, 0,
						0, rcos, rsin, 0,
						0, -rsin, rcos, 0,
						0,0,0,1};
		
		return fromArray(4,4,data);
	}
	
	/** create a new matrix
	 * @param width the width of the matrix
	 * @param height the height of the matrix
	 */
	public static Grid create(int width, int height)
	{
		return new Grid(width, height);
	}
	
	/** construct a new matrix from its contents in an array
	 * @param width number of rows of matrix
	 * @param height number of columns of matrix
	 * @param values the data to take, it needs to be width*height elements long and in row major order
	 */
	public static Grid fromArray(int width, int height, float[] values)
	{
		Grid result = create(width, height);
		
		// fill the matrix row by row
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
				result.data[i][j] = values[i * width + j];
		}
		
		return result;
	}
	
	/** construct a row vector(1,4) from a point, so that a matrix can be multiplied with it (M * rowvec) */
	public static Grid rowVector(SpherePoint point)
	{
		// The trailing 1 is the homogeneous w, so translation rows take effect.
		return fromArray(1, 4, new float[]{point.x, point.y, point.z, 1});
	}
	
	/** create a matrix rotation object around a specific pivot point rotating around x
	 * @param pivot the point to rotate around
	 * @param angle the angle to rotate in degrees
	 */
	public static Grid rotateAroundPivotX(SpherePoint pivot, float angle)
	{
		Grid move1 = translation(new SpherePoint(-pivot.x, -pivot.y, -pivot.z));
		Grid rotate = rotationX(angle);
		Grid move2 = translation(pivot);
		
		// For row vectors the leftmost matrix acts first: move the pivot to the origin, rotate,
		// then move back.
		return multiply(multiply(move1,rotate),move2);
	}
	
	/** multiply two matrices
	 * @param a the left matrix
	 * @param b the right matrix
	 * @return the solution to a*b
	 */
	public static Grid multiply(Grid a, Grid b)
	{
		// width counts rows and height counts columns; a.height must equal b's row count.
		Grid result = create(a.width, b.height);
		
		for(int x=0; x < a.width; x++)
		{
			for(int y=0; y < b.height; y++)
			{
				for(int i=0; i < a.height; i++)
					result.data[x][y] += a.data[x][i] * b.data[i][y];
			}
		}
		
		return result;
	}

	/** Get a matrix rotating around the Y axis
	 * @param angle the angle in degrees
	 */
	public static Grid rotationY(float angle)
	{
		float rcos = (float) Math.cos((float) Math.toRadians(angle));
		float rsin = (float) Math.sin((float) Math.toRadians(angle));

		float[] data = {rcos, 0, -rsin, 0,
					0, 1, 0, 0,
					rsin, 0, rcos, 0,
					0, 0, 0, 1};

		return fromArray(4, 4, data);
	}
	
	/** create a matrix rotation object around a specific pivot point rotating around y
	 * @param pivot the point to rotate around
	 * @param angle the angle to rotate in degrees
	 */
	public static Grid rotateAroundPivotY(SpherePoint pivot, float angle)
	{
		Grid move1 = translation(new SpherePoint(-pivot.x, -pivot.y, -pivot.z));
		Grid rotate = rotationY(angle);
		Grid move2 = translation(pivot);

		return multiply(multiply(move1, rotate), move2);
	}

	/**
	 * Get a matrix rotating around the Z axis
	 * @param angle in degrees
     */
	public static Grid rotationZ(float angle)
	{
		float rcos = (float) Math.cos((float) Math.toRadians(angle));
		float rsin = (float) Math.sin((float) Math.toRadians(angle));
		
		float[] data = {rcos, rsin, 0, 0,
						-rsin, rcos, 0, 0,
						0 , 0, 1, 0,
						0,0,0,1};
		
		return fromArray(4,4,data);		
	}
	
	/** create a matrix rotation object around a specific pivot point rotating around z
	 * @param pivot the point to rotate around
	 * @param angle the angle to rotate in degrees
	 */
	public static Grid rotateAroundPivotZ(SpherePoint pivot, float angle)
	{
		Grid move1 = translation(new SpherePoint(-pivot.x, -pivot.y, -pivot.z));
		Grid rotate = rotationZ(angle);
		Grid move2 = translation(pivot);
		
		return multiply(multiply(move1,rotate),move2);
	}
	
	/** Get a matrix as identity matrix */
	public static Grid identity(int width, int height)
	{
		Grid result = create(width, height);
		// Writes the diagonal up to width, so width must not exceed height.
		for(int i = 0; i < width; i++)
			result.data[i][i] = 1;
		return result;
	}
	
	public static Grid translation(SpherePoint translate)
	{
		float[] data = {1, 0, 0, 0,
						0, 1, 0, 0,
						0, 0, 1, 0,
						translate.x, translate.y, translate.z, 1};
		
		return fromArray(4,4,data);		
	}
}
