package com.dorrevik.android.base.data;

/**
 * 用于请求过程中，辅助过滤数据,{@link RequestExecutor} 中可选的single模式持有该对象（当且仅当 foreachDiscardStrategy=true
 * 的时候，构造的时候必须指定，否则不能正常工作），1)每个数据对象解析的时候，回调方法 shouldDiscard 2)如果返回true，则将认为该数据无效
 * 
 */
public interface Filter<D> {
    /**
     * 通过D的各种条件来判断是否丢弃数据
     * 
     * @return 如果返回true，则认为数据应该丢弃，不会被加入缓存队列
     *         ，若request指定otherResRaw=true的条件下，该数据将不被写入到otherResRaw中
     */
    boolean shouldDiscard(D data);
}
