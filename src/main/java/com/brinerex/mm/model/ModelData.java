/*
 * Result holder passed to ModelCallback.onFinish, pairing an optional data object with a result
 * code and a size.
 */
package com.brinerex.mm.model;

//返回数据的ModelData类  存的是业务类型和返回结果
    public class ModelData implements IModleResult{
    public Object data;
    public int result;
    public int size;

    /**
     * With no arguments the result starts as NONE (-1); size stays 0 unless the three-argument
     * constructor sets it.
     */
    public ModelData(){
        this.result = NONE;
    }
    public ModelData(int result){
        this.result = result;
    }

    public ModelData(Object data, int result) {
        this.data = data;
        this.result = result;
    }

    public ModelData(Object data, int result, int size) {
        this.data = data;
        this.result = result;
        this.size = size;
    }
}
