package app.core

/** State of an owner's client. */
class ch_2
