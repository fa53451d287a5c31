/*
 * Picks random avatar ids in batches, with no repeats inside a batch and none across batches until
 * the pool runs short. Each pick removes its ids from the remaining pool. When fewer than count
 * remain, the pool refills from the full list.
 */
package com.tt.tomato.util

import kotlin.random.Random

/**
 * Desc 从内置头像id中随机挑选，同一轮内不重复
 *
 */
class DefaultAvatarImageSelector(totalImages: List<Int>) {
    private val allImages = totalImages
    private var remainingImages = totalImages.toMutableList()
    private val usedBatches = mutableListOf<List<Int>>()

    fun pickImages(count: Int): MutableList<Int> {
        // Example: with 10 images and count 4, two picks use 8 ids; the third finds 2 < 4 and
        // refills to 10.
        if (remainingImages.size < count) {
            // 重置池子
            remainingImages = allImages.toMutableList()
            usedBatches.clear()
        }
        
        val resultImages = mutableListOf<Int>()
        // Random draws that hit an id already in this batch are retried until count distinct ids
        // are collected.
        while (resultImages.size < count) {
            val randomIndex = Random.nextInt(remainingImages.size)
            val selected = remainingImages[randomIndex]
            // 同一批次不重复
            if (!resultImages.contains(selected)) {
                resultImages.add(selected)
            }
        }
        remainingImages.removeAll(resultImages)
        usedBatches.add(resultImages)
        return resultImages
    }
}
