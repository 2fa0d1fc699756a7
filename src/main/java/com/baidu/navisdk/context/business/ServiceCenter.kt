package com.baidu.navisdk.context.business

import android.os.Message
import com.baidu.navisdk.base.service.BNModuleBaseService

/**
 * The module services of a business, by name: `getService(name).newMessage(what).send()` hands
 * the message to the service, when it is there and takes that type.
 */
class ServiceCenter {
    private val services = HashMap<String, BNModuleBaseService<*>>()

    fun register(name: String, service: BNModuleBaseService<*>) {
        services[name] = service
    }

    fun getService(name: String) = Service(services[name])

    class Service(private val service: BNModuleBaseService<*>?) {
        fun newMessage(what: Int) = Envelope(service, what)
    }

    class Envelope(private val service: BNModuleBaseService<*>?, private val what: Int) {
        fun send() {
            if (service != null && what in service.getMessageTypes()) {
                service.onMessage(Message.obtain(null, what))
            }
        }
    }
}
