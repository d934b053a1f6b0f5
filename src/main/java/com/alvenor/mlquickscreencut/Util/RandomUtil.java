package com.alvenor.mlquickscreencut.Util;

import java.util.Random;

public class RandomUtil {

    /**
     * 根据范围 随机生成数
     * @param min 最小值
     * @param max 最大值
     * @return
     */
    public static int getRandomNum(int min,int max){
        Random random = new Random();
        return random.nextInt(max-min+1) + min;
    }
}
