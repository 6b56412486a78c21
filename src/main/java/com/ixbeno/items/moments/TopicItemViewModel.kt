/*
 * Wraps a Topic as a fixed row model; the ItemTopicModel is built once at construction and
 * returned as initModel each time.
 */
package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.Topic
import com.ixbeno.utils.ex.addPrefix

class TopicItemViewModel(topic: Topic) : RecyclerItemViewModel<ItemTopicModel>() {

    private val topicModel = ItemTopicModel(topic.topic_id,topic.topic_title.addPrefix("#"))

    override val initModel: ItemTopicModel get() {
        return topicModel
    }
}
