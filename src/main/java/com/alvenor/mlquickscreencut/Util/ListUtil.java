/*
 * Splits a list into consecutive chunks of num elements, with any remainder as a shorter last
 * chunk; it returns null for a null list or a zero num.
 */
package com.alvenor.mlquickscreencut.Util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /**
     * 根据数量，将一个集合平均分成多个集合
     * **/
    public static <T> List<List<T>> partList(List<T> list, int num){
        if(list==null) return null;
        if(num==0) return null;

        List<List<T>> partList=new ArrayList<List<T>>();
        int size=list.size();
        int left=size%num;
        System.out.println("余数:"+left);

        int count=size/num;
        System.out.println("商:"+count);

        for(int ii=0; ii<count; ii++){
            // The chunks are subList views of the source list; e.g. size 7 and num 3 give [0,3),
            // [3,6), then [6,7).
            partList.add(list.subList(ii*num, (ii+1)*num));
        }

        if(left>0){
            partList.add(list.subList(size-left,size));
        }

        return partList;
    }
}
