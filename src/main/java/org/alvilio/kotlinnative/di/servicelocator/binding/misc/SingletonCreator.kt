package org.alvilio.kotlinnative.di.servicelocator.binding.misc
