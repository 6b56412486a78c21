// Stand-in for the com.adgvcxz "viewmodel" library: the other names the callers import the marker types by.
package com.adgvcxz

typealias ItemData = IModel

typealias Event = IEvent

typealias Mutation = IMutation
