/*
 * Picasso transformation that draws the loaded bitmap through a zero-saturation color filter onto
 * a new RGB_565 bitmap of the same size, releases the input and returns the grayscale copy.
 */
package com.selnetix.cloudassistantclient.MainProject.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * 将图片转换为灰度图的Picasso变换
 */
public class GrayTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {

        //获取源图像的高
        int height;
        //通过ColorMatrix（颜色矩阵）设置图像灰度化处理
        height = source.getHeight();
        //创建一个黑白图片
        Bitmap bmp = Bitmap.createBitmap(source.getWidth(), height,
                Bitmap.Config.RGB_565);
        //创建一个黑白的画布
        Canvas c = new Canvas(bmp);
        //创建一个画笔
        Paint paint = new Paint();
        // 创建颜色转换矩阵对象。ColorMatrix.setSaturation(float s)有个参数s。若s为0.0，图像就变为灰色图像；若s为1.0,图像不变；
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);//0.0-1.0
        // 根据颜色转换矩阵初始化颜色过滤器对象
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        // 设置颜色过滤器
        paint.setColorFilter(f);
        // 使用画笔将原图画到白纸上
        c.drawBitmap(source, 0, 0, paint);
        // Picasso expects the input to be recycled whenever a different bitmap is returned; bmp is
        // always freshly created here, so the source is released once it has been drawn.
        if (source != null && source != bmp) {
            source.recycle();
        }
        return bmp;
    }

    @Override
    public String key() {
        // Picasso appends this key to its cache key, so grayscale results are cached apart from
        // plain loads of the same image.
        return "gray";
    }
}
