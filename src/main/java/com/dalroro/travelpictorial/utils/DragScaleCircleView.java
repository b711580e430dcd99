/*
 * Shows a fixed drawable bitmap that the user can drag with one finger and pinch-zoom with two.
 * Each gesture starts by copying currentMatrix into savedMatrix. Every move builds a candidate
 * tempMatrix from that snapshot plus the motion so far, and isOutOfBounds maps the bitmap corners
 * through it with calculateCorners. Only a candidate that passes is copied into currentMatrix and
 * redrawn, so onDraw always paints the last accepted transform.
 */
package com.dalroro.travelpictorial.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalroro.travelpictorial.R;

public class DragScaleCircleView extends ImageView {

	private float startX = 0, startY = 0;// 手指第一次点下时的XY坐标  
    private PointF centerPoint = new PointF();// 缩放中心点（两指中点）
    private float oldDistance = 1f;// 两手指一开始的距离  
   
    
    public int touchMode = 0;// 0是无模式，1是拖动模式，2是缩放模式 
    public static final int MODE_DRAG = 1;  
    public static final int MODE_ZOOM = 2;
    
    private Bitmap bitmap;// 图片
    private int screenWidth,screenHeight;// 屏幕宽高
    
    /**
     * currentMatrix is what onDraw paints, savedMatrix is the snapshot from the last down event,
     * and tempMatrix holds each move's candidate.
     */
    private Matrix currentMatrix = new Matrix();
    private Matrix tempMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // 图片四个顶点的坐标
    private float cornerX[] = new float[4];
    /**
     * calculateCorners fills both arrays in the order (0,0), (width,0), (0,height), (width,height)
     * of the bitmap, mapped to view pixels.
     */
    private float cornerY[] = new float[4];
    
    private boolean outOfBounds = false;

	/**
	 * First Usage
	 * @param context
	 */
	public DragScaleCircleView(Context context) {
		super(context);
        
        // 初始化
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_unclickable);

        DisplayMetrics dm = getResources().getDisplayMetrics();  
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        currentMatrix = new Matrix();
        
	}

	/**
	 * Second Usage
	 * @param context
	 * @param attrs
	 */
	public DragScaleCircleView(Context context, AttributeSet attrs) {
		// Passes defStyle 0, so XML inflation gets the same setup as the three-argument form.
		this(context, attrs, 0);
	}

	/**
	 * Third Usage
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DragScaleCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_unclickable);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.drawBitmap(bitmap, currentMatrix, null);
		canvas.restore();
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			
		// Masking strips the pointer index bits, so a second finger's ACTION_POINTER_DOWN matches
		// its case whatever its index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
 
// 主点按下  
			 case MotionEvent.ACTION_DOWN:
				 // Each drag move then translates from the gesture's start instead of adding up
				 // per-move deltas: a finger down at (100,100) and now at (130,90) shifts the
				 // snapshot by (30,-10).
				 savedMatrix.set(currentMatrix);
				 startX = event.getX();
				 startY = event.getY();
		         touchMode = MODE_DRAG;
				 break;
				 
// 副点按下  
			 case MotionEvent.ACTION_POINTER_DOWN:  
				 // Taking a new snapshot lets the zoom build on any drag already applied in this
				 // gesture.
				 savedMatrix.set(currentMatrix);
		         oldDistance = spacing(event);// 求两点距离
		         touchMode = MODE_ZOOM;// 进入缩放模式
		         midPoint(centerPoint, event);// 计算出中心点的位置
		         break;  
			
			case MotionEvent.ACTION_MOVE:
// 移动事件
				if(touchMode == MODE_DRAG){
					// 若为Drag模式
					tempMatrix.set(savedMatrix);
					tempMatrix.postTranslate(event.getX()-startX, event.getY()-startY);
					outOfBounds = isOutOfBounds(tempMatrix);
					// On rejection currentMatrix keeps its last accepted value and nothing is
					// redrawn, so the image stops instead of jumping.
					if (!outOfBounds) {
						currentMatrix.set(tempMatrix);
						invalidate();
					}
				}else if(touchMode == MODE_ZOOM){
					// 若为Zoom模式
					tempMatrix.set(savedMatrix);
					// Fingers 200 px apart at the second touch and 300 px apart now give 1.5,
					// applied about the midpoint fixed at that touch.
					float scale = spacing(event) / oldDistance;// 缩放比例
					tempMatrix.postScale(scale, scale,// 同时控制X和Y方向的伸缩比例  
								centerPoint.x, centerPoint.y);// 以center为中心，进行缩放
					outOfBounds = isOutOfBounds(tempMatrix);
					if (!outOfBounds) {
						currentMatrix.set(tempMatrix);
						invalidate();
					}	
				}
				break;
				
// 手指离开  
			case MotionEvent.ACTION_UP:  
	        // Either lift ends both modes, so after one of two fingers lifts, the remaining finger
	        // moves nothing until a new first touch.
	        case MotionEvent.ACTION_POINTER_UP:  
	            touchMode = 0;  
		}
		return true;
	}
	
	/**
	 * 两点距离
	 * @param event
	 * @return 距离
	 */
	private float spacing(MotionEvent event) {
		float x = 0, y = 0;
		// With fewer than two pointers the exception is logged and x and y stay 0, so 0 is
		// returned.
		try {
			 x = event.getX(0) - event.getX(1);
			 y = event.getY(0) - event.getY(1);
		} catch (IllegalArgumentException e) {
			Log.v("TAG", e.getLocalizedMessage());
		}
        return (float) Math.sqrt(x * x + y * y);
    }

	/**
	 * 计算出中点位置
	 * @param point
	 * @param event
	 */
    private void midPoint(PointF point, MotionEvent event) {  
    	try {
			float x = event.getX(0) + event.getX(1);  
			float y = event.getY(0) + event.getY(1);  
			point.set(x / 2, y / 2);   
		} catch (IllegalArgumentException e) {
			Log.v("TAG", e.getLocalizedMessage());
		}
    }
    
	/**
	 * 判断矩阵是否还在圆圈内部，如果超出返回true
	 * @param matrix 要判断的矩阵
	 * @return 超出返回true
	 */
	private boolean isOutOfBounds(Matrix matrix) {
		boolean outOfBounds = false;
		calculateCorners(matrix);
		// Rejects when all four corners lie in one outer third of the screen. The thresholds use
		// integer division, so a 1080 px wide screen gives 360 and 720.
		if ((cornerX[0] < screenWidth / 3 && cornerX[1] < screenWidth / 3
				&& cornerX[2] < screenWidth / 3 && cornerX[3] < screenWidth / 3)
				|| (cornerX[0] > screenWidth * 2 / 3
						&& cornerX[1] > screenWidth * 2 / 3
						&& cornerX[2] > screenWidth * 2 / 3 && cornerX[3] > screenWidth * 2 / 3)
				|| (cornerY[0] < screenHeight / 3
						&& cornerY[1] < screenHeight / 3
						&& cornerY[2] < screenHeight / 3 && cornerY[3] < screenHeight / 3)
				|| (cornerY[0] > screenHeight * 2 / 3
						&& cornerY[1] > screenHeight * 2 / 3
						&& cornerY[2] > screenHeight * 2 / 3 && cornerY[3] > screenHeight * 2 / 3)) {
			outOfBounds = true;
		} else {
			// This is the top edge, corner 0 to corner 1, which without rotation is the bitmap
			// width times the scale. It must stay between width/3 and three times the width, for
			// example 360 to 3240 px on a 1080 px screen.
			double distance = Math
					.sqrt((cornerX[0] - cornerX[1]) * (cornerX[0] - cornerX[1])
							+ (cornerY[0] - cornerY[1])
							* (cornerY[0] - cornerY[1]));
			if (distance < screenWidth / 3 || distance > screenWidth * 3) {
				outOfBounds = true;
			}
		}
		return outOfBounds;
	}
    
	
	/**
	 * 根据matrix计算出图片四个顶点的坐标
	 * @param matrix
	 */
	private void calculateCorners(Matrix matrix) {
		float[] value = new float[9];
		// Only the affine entries are read, so each corner is scale times x, plus skew times y,
		// plus translation.
		matrix.getValues(value);

		cornerX[0] = value[Matrix.MSCALE_X] * 0 + value[Matrix.MSKEW_X] * 0
				+ value[Matrix.MTRANS_X];
		cornerY[0] = value[Matrix.MSKEW_Y] * 0 + value[Matrix.MSCALE_Y] * 0
				+ value[Matrix.MTRANS_Y];

		cornerX[1] = value[Matrix.MSCALE_X] * bitmap.getWidth()
				+ value[Matrix.MSKEW_X] * 0 + value[Matrix.MTRANS_X];
		cornerY[1] = value[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ value[Matrix.MSCALE_Y] * 0 + value[Matrix.MTRANS_Y];
		
		cornerX[2] = value[Matrix.MSCALE_X] * 0 + value[Matrix.MSKEW_X]
				* bitmap.getHeight() + value[Matrix.MTRANS_X];
		cornerY[2] = value[Matrix.MSKEW_Y] * 0 + value[Matrix.MSCALE_Y]
				* bitmap.getHeight() + value[Matrix.MTRANS_Y];
		
		cornerX[3] = value[Matrix.MSCALE_X] * bitmap.getWidth()
				+ value[Matrix.MSKEW_X] * bitmap.getHeight()
				+ value[Matrix.MTRANS_X];
		cornerY[3] = value[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ value[Matrix.MSCALE_Y] * bitmap.getHeight()
				+ value[Matrix.MTRANS_Y];
	}

}
