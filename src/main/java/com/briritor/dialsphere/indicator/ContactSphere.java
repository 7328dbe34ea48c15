/*
 * Lays out call records as labels on a rotating sphere and paints them, highlighting the front
 * contact and fading its photo in behind. setContacts spreads the records over the sphere and sets
 * the range text. Touch handling then feeds startFling, queueTarget or addRotation. Each update
 * call turns that input into rotations of the shared point list, and draw projects the points into
 * a circle of the current diameter. The rotate methods read the point list without a null check,
 * so setContacts must run before any of them.
 */
package com.briritor.dialsphere.indicator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.TypedValue;

import com.briritor.dialsphere.contact.BitmapCallback;
import com.briritor.dialsphere.contact.ContactLoader;
import com.briritor.dialsphere.contact.ImageLoader;
import com.briritor.dialsphere.contact.MatrixUtils;
import com.briritor.dialsphere.contact.Point2;
import com.briritor.dialsphere.contact.StringUtils;
import com.briritor.dialsphere.listener.Theme;
import com.briritor.dialsphere.model.ContactFilter;
import com.briritor.dialsphere.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

public class ContactSphere implements BitmapCallback {

    private final Context context;

	private final ImageLoader imageLoader;
	private ArrayList<FadingBitmap> imageBitmaps;
	private RangeIndicator alphabetBar;

	/**
	 * Id of the contact last drawn at index 0; when it changes, draw notifies ContactLoader and
	 * loads an image. It starts at 0, so a first front contact with id 0 loads nothing.
	 */
	private int frontContactId = 0;
	/**
	 * Drag-mode touch points: anchorPoint marks the fling start, lastPoint is where the last spin
	 * ended, and queuedPoint holds at most one new point until update uses it.
	 */
	private Point2 anchorPoint;
	private Point2 lastPoint;
	private Point2 queuedPoint;
	private float pendingRotation;

	private int diameter;
	private float minTextSize;
	private float textSizeRange;

	/**
	 * Index 0 is drawn as the front contact; every read, rotation and replacement happens under
	 * contactsLock.
	 */
	private ArrayList<SpherePoint> contacts;

	private boolean flinging;

	private boolean showContactImages;
	private boolean alphabetEnabled;
    /**
     * Any stored mode other than "0" selects continuous spin toward pendingTarget; "0" selects
     * drag-by-delta.
     */
    private boolean rotationMode;
    private Point2 pendingTarget;
    private long lastFrameTime;
    private float sensitivity = 1f;
    private Paint normalPaint;
    private Paint highlightPaint;

    private final Object bitmapLock = new Object();
    private final Object contactsLock = new Object();

	public ContactSphere(Context context) {
        this.context = context;

        Theme theme = ThemeManager.getInstance().getTheme();
        imageLoader = new ImageLoader(context);
        imageLoader.setListener(this);

        imageBitmaps = new ArrayList<FadingBitmap>();
		normalPaint = new Paint();
		normalPaint.setColor(theme.getTextColor());
		normalPaint.setTextSize(28);
		normalPaint.setAntiAlias(true);
		highlightPaint = new Paint();
		highlightPaint.setColor(theme.getSecondaryTextColor());
		highlightPaint.setTextSize(28);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setShadowLayer(5.0f, 0f, 0f, theme.getAccentColor());

		alphabetBar = new RangeIndicator(context);

        // Load settings
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        showContactImages = settings.getBoolean("pref_key_contact_images", true);
        alphabetEnabled = settings.getBoolean("pref_key_alphabet_range", true);
        rotationMode = !StringUtils.equalsNullSafe(settings.getString("pref_key_rotation_mode", "0"), "0");
	}

	/**
	 * Places the records on a unit sphere with a golden-angle spiral: heights are evenly spaced
	 * and each step turns about 2.4 radians. For 4 records the heights are -0.75, -0.25, 0.25 and
	 * 0.75. With no records the float division gives infinity, but the loop never runs, so the
	 * list comes back empty.
	 */
	private ArrayList<SpherePoint> distributePoints(ArrayList<CallRecord> contactsArray) {
        ArrayList<SpherePoint> spherePoints = new ArrayList<SpherePoint>();
        int contactCount = contactsArray.size();

		// 黄金分割
		float ratio = (3f - (float) Math.sqrt(5.0f)) * (float) Math.PI;
		float z_interval = 2f / contactCount;

		for (int i = 0; i < contactCount; i++) {
			float z = i * z_interval - 1 + (z_interval / 2);
			float r = (float) Math.sqrt(1 - z * z);
			float theta = i * ratio;
			float x = (float) Math.cos(theta) * r;
			float y = (float) Math.sin(theta) * r;

			CallRecord item = contactsArray.get(i);
			// The spiral height becomes the second coordinate, which draw maps to screen y. A lone
			// record would land at (1, 0, 0) on the rim, so it is put at the front center instead.
			SpherePoint point = contactCount == 1 ? new SpherePoint(0f, 0f, 1f) : new SpherePoint(x, z, y);
			point.label = item.name;
			point.timestamp = item.timestamp;
			point.id = item.id;
            spherePoints.add(point);
		}

		return spherePoints;
	}

	/**
	 * Maps [-1, 1] onto [0, screenSize] around its middle; with size 400, -0.5 gives 100 and 0.5
	 * gives 300. draw also uses it to scale depth into alpha and text size.
	 */
	private float normalizedToScreen(float value, float screenSize) {
        float offset = (screenSize / 2f);
        float margin = Math.abs(value) * offset;
        return (value > 0) ? offset + margin : offset - margin;
    }

	private float screenToNormalized(float value, float screenSize) {
		float center = screenSize / 2f;
        return value > center ? (value - center) / center : -(center - value) / center;
	}

	public void cancelFling() {
        if (!rotationMode) {
            queuedPoint = null;
        }
		flinging = false;
	}

	public void setSensitivity(float value) {
		sensitivity = value;
	}

	/**
	 * Multiplies each point by one combined matrix: the Y-pivot rotation by x, then the X-pivot
	 * rotation by y. It copies the contact data onto the new point and re-sorts, because draw
	 * treats index 0 as the front.
	 */
	public void rotateContacts(float x, float y) {
        SpherePoint centerPoint = new SpherePoint(0, 0, 0);
        synchronized (contactsLock) {
            for (int i = 0; i < contacts.size(); i++) {
                SpherePoint point = contacts.get(i);

                // Rotate contacts
                SpherePoint rotatedPoint = MatrixUtils.toVector(MatrixUtils.multiply(
                        MatrixUtils.rowVector(point),
                        MatrixUtils.multiply(
                                MatrixUtils.multiply(
                                        MatrixUtils.identity(4, 4),
                                        MatrixUtils.rotateAroundPivotY(centerPoint, x)),
                                MatrixUtils.rotateAroundPivotX(centerPoint, y))));
                rotatedPoint.label = point.label;
                rotatedPoint.timestamp = point.timestamp;
                rotatedPoint.id = point.id;
                contacts.set(i, rotatedPoint);
            }

            Collections.sort(contacts, new SortKeyComparator());
        }
	}

	/**
	 * Converts sp to pixels; labels range from a third of that at the back to the full size at the
	 * front. At scaled density 2, 18 sp is 36 px, so minTextSize is 12 and textSizeRange is 24.
	 */
	public void setTextSize(int textSize) {
		// 设置字体大小范围
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
		minTextSize = size / 3f;
		textSizeRange = size - minTextSize;
	}

	public void setSize(int width, int height) {
		diameter = Math.min(width, height);
        alphabetBar.layout(diameter);
	}

    /**
     * Receives the result of loadBitmap from draw. A bitmap becomes the newest fading layer, while
     * null fades out the current newest layer instead.
     */
    @Override
    public void onBitmapLoaded(int key, Bitmap bitmap) {
        synchronized (bitmapLock) {
            if (bitmap != null) {
                imageBitmaps.add(new FadingBitmap(bitmap, diameter));
            } else {
                int size = imageBitmaps.size();
                if (size > 0) {
                    imageBitmaps.get(size - 1).fadeOut();
                }
            }
        }
    }

    /**
     * Advances one frame: fades every image layer except the newest and drops obsolete ones, then
     * advances the alphabet bar. While flinging, it applies any addRotation total first and then
     * the spin for the current mode.
     */
    public void update(long timestamp) {
		if (showContactImages) {
			synchronized (bitmapLock) {
				int size = imageBitmaps.size();
				if (size > 0) {
					ListIterator<FadingBitmap> lastElement = imageBitmaps.listIterator(size);
					boolean isFirst = true;
					while (lastElement.hasPrevious()) {
						FadingBitmap prevElement = lastElement.previous();
						if (isFirst) {
							isFirst = false;
						} else {
							prevElement.fadeOut();
						}
						if (prevElement.isObsolete()) {
							lastElement.remove();
						}
						prevElement.update(timestamp);
					}
				}
			}
        }
        if (alphabetEnabled) {
        	alphabetBar.update(timestamp);
		}

        if (flinging) {
        	if (Math.abs(pendingRotation) > 0) {
        		rotateBy(pendingRotation);
        		pendingRotation = 0f;
        	}

            if (rotationMode) {
				applySpin(pendingTarget, timestamp);
            } else {
				// Spins by the drag from the last applied point to the queued one, then advances
				// lastPoint and empties the queue so queueTarget accepts the next point.
				if (anchorPoint != null && queuedPoint != null && lastPoint != null) {
					spinBetween(lastPoint, queuedPoint);
					lastPoint = queuedPoint;
					queuedPoint = null;
				}
            }
        }
    }

	public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		boolean drawnImage = false;

        Path path = new Path();
        float radius = diameter / 2f;
        path.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.REPLACE);

        synchronized (contactsLock) {
            if (contacts != null) {
                for (int i = contacts.size() - 1; i >= 0; i--) {
                    SpherePoint point = contacts.get(i);
                    float x = normalizedToScreen(point.x, diameter);
                    float y = normalizedToScreen(point.y, diameter);
                    // Depth z in [-1, 1] gives alpha from 30 at the back to 255 at the front; at z
                    // = 0 alpha is 142.5, cast to 142.
                    float alpha = normalizedToScreen(point.z, 225f) + 30f;
                    float textSize = normalizedToScreen(point.z, textSizeRange) + minTextSize;

                    normalPaint.setAlpha((int) alpha);
                    Rect bounds = new Rect();

                    // Images and the alphabet bar are painted once, just before the first point
                    // with positive z, so back-half labels sit behind them. If no point has
                    // positive z, neither is drawn this frame.
                    if (!drawnImage && point.z > 0) {
                        drawnImage = true;
                        drawImages(canvas);
                    }

                    if (i == 0) {
                        int id = point.id;
                        // Only a change of front contact notifies and requests a photo, so a still
                        // sphere does not reload every frame.
                        if (frontContactId != id) {
                            ContactLoader.getInstance().notifyItemChanged(id, point.label);
                            if (showContactImages) {
                                imageLoader.loadBitmap(id, diameter);
                            }
                            frontContactId = id;
                        }

                        highlightPaint.setTextSize(textSize);
                        highlightPaint.getTextBounds(point.label, 0, point.label.length(), bounds);
                        canvas.drawText(point.label, x - bounds.width() / 2f, y + bounds.height() / 2f, highlightPaint);
                    } else {
                        normalPaint.setTextSize(textSize);
                        normalPaint.getTextBounds(point.label, 0, point.label.length(), bounds);
                        canvas.drawText(point.label, x - bounds.width() / 2f, y + bounds.height() / 2f, normalPaint);
                    }
                }
            }
        }
	}

	/**
	 * Rotation mode zeroes lastFrameTime, so the first applySpin only stamps the time. Drag mode
	 * makes the point both the anchor and the last point.
	 */
	public void startFling(Point2 point) {
        if (rotationMode) {
            pendingTarget = point;
            lastFrameTime = 0L;
        } else {
            anchorPoint = point;
            lastPoint = anchorPoint;
        }
        flinging = true;
	}

	/**
	 * Spin speed is 360 per 2000 timestamp units times sensitivity, scaled by the point's
	 * normalized offset from center, so a touch at the center does not spin. With diameter 400, a
	 * step of 16 and point (300, 200), spinDelta is 2.88 and the call is rotateContacts(-1.44, 0).
	 */
	public void applySpin(Point2 point, long now) {
        if (lastFrameTime == 0L) {
            lastFrameTime = now;
        } else {
            long timeDelta = now - lastFrameTime;
            float spinDelta = ((360f * timeDelta) / 2000f) * sensitivity;

            float x = screenToNormalized(point.x, diameter);
            float yNorm = screenToNormalized(point.y, diameter);
            float xOffset = spinDelta * x;
            float yOffset = spinDelta * yNorm;

            // Rotate
            rotateContacts(-xOffset, yOffset);
            lastFrameTime = now;
        }
	}

    /**
     * A drag across the whole diameter rotates by 180 times sensitivity; with diameter 400, a
     * 100-unit move right gives 45. The y delta is negated before it is applied.
     */
    public void spinBetween(Point2 start, Point2 end) {
        float xDegrees = ((end.x - start.x) * 180 / diameter) * sensitivity;
        float yDegrees = ((end.y - start.y) * 180 / diameter) * sensitivity;

        rotateContacts(xDegrees, -yDegrees);
    }

	/**
	 * Reads the first and last records in the order given, before the sort at the end reorders
	 * them by depth. History shows a numeric date range; other filters show the first letters of
	 * the first and last names, falling back to A and Z for empty names. With the range off or no
	 * records, the text is blanked.
	 */
	public void setContacts(ArrayList<CallRecord> contactsArray, boolean showTypeRange, ContactFilter filter) {
        synchronized (contactsLock) {
            contacts = distributePoints(contactsArray);

            if (showTypeRange && contacts != null && contacts.size() != 0) {
                if (filter == ContactFilter.History) {
                    long firstTimestamp = contacts.get(0).timestamp;
                    long lastTimestamp = contacts.get(contacts.size() - 1).timestamp;
                    String dateString = DateUtils.formatDateRange(this.context, firstTimestamp,
                            lastTimestamp,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
                    alphabetBar.setCenterText(dateString);
                } else {
                    String firstName = contacts.get(0).label;
                    String firstStart = "A";
                    if (!StringUtils.isEmpty(firstName)) {
                        firstStart = firstName.substring(0, 1).toUpperCase();
                    }

                    String lastName = contacts.get(contacts.size() - 1).label;
                    String lastStart = "Z";
                    if (!StringUtils.isEmpty(lastName)) {
                        lastStart = lastName.substring(0, 1).toUpperCase();
                    }

                    alphabetBar.setText(firstStart, lastStart);
                }
                alphabetBar.reset();
            } else {
                alphabetBar.setText("", "");
            }

            if (contacts != null && contacts.size() > 0) {
                Collections.sort(contacts, new SortKeyComparator());
            }
        }
	}

	/**
	 * Takes radians and adds them as degrees; π/2 adds 90 to what the next flinging update passes
	 * to rotateBy.
	 */
	public void addRotation(float val) {
		pendingRotation += Math.toDegrees(val);
	}

	public void drawImages(Canvas canvas) {
		synchronized (bitmapLock) {
			for (FadingBitmap bitmap : imageBitmaps) {
				bitmap.draw(canvas);
			}
		}

		if (alphabetEnabled) {
			alphabetBar.draw(canvas);
		}
	}

	/**
	 * Rotation mode always takes the latest point as the target. Drag mode keeps only the first
	 * point until update uses it, so later points in the same frame are dropped.
	 */
	public void queueTarget(Point2 point) {
        if (rotationMode) {
            pendingTarget = point;
        } else {
            if (queuedPoint == null) {
                queuedPoint = point;
            }
        }
	}

	public void rotateBy(float rotation) {
        SpherePoint centerPoint = new SpherePoint(0, 0, 0);
        synchronized (contactsLock) {
            for (int i = 0; i < contacts.size(); i++) {
                SpherePoint point = contacts.get(i);

                // Rotate contacts
                SpherePoint newPoint = MatrixUtils.toVector(MatrixUtils.multiply(
                        MatrixUtils.rowVector(point),
                        MatrixUtils.multiply(
                                MatrixUtils.identity(4, 4),
                                MatrixUtils.rotateAroundPivotZ(centerPoint, -rotation))));
                newPoint.label = point.label;
                newPoint.timestamp = point.timestamp;
                newPoint.id = point.id;
                contacts.set(i, newPoint);
            }

            Collections.sort(contacts, new SortKeyComparator());
        }
	}

}
